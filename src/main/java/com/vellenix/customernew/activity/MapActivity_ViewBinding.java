/*
 * Binds MapActivity's layout in the ButterKnife manner. It assigns eight views straight into the
 * activity's fields and attaches click listeners to six of them, calling changeLocation, booknow,
 * booklater, carS, carM and carL. Each clickable view is also kept here so unbind can detach its
 * listener, and unbind nulls all eight activity fields. The constructor needs the layout already
 * inflated, since every lookup throws when its id is absent, and unbind may run only once.
 */
package com.vellenix.customernew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenix.customernew.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View layChangeView;

  private View txtBookNowView;

  private View txtBookLaterView;

  private View carSView;

  private View carMView;

  private View carLView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // The window's decor view is the root, so the lookups cover the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // The two location fields get no listener; only their references are set.
    target.edtpickuploc = Utils.findRequiredViewAsType(source, R.id.edtpickuploc, "field 'edtpickuploc'", EditText.class);
    target.edtdroploc = Utils.findRequiredViewAsType(source, R.id.edtdroploc, "field 'edtdroploc'", EditText.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a LinearLayout before assigning it.
    view = Utils.findRequiredView(source, R.id.layChange, "field 'layChange' and method 'changeLocation'");
    target.layChange = Utils.castView(view, R.id.layChange, "field 'layChange'", LinearLayout.class);
    layChangeView = view;
    // DebouncingOnClickListener ignores clicks that come in right after one it has just handled,
    // so a fast double tap runs changeLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBookNow, "field 'txtBookNow' and method 'booknow'");
    target.txtBookNow = Utils.castView(view, R.id.txtBookNow, "field 'txtBookNow'", TextView.class);
    txtBookNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.booknow();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBookLater, "field 'txtBookLater' and method 'booklater'");
    target.txtBookLater = Utils.castView(view, R.id.txtBookLater, "field 'txtBookLater'", TextView.class);
    txtBookLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.booklater();
      }
    });
    // Here the field and the handler share the name carS: the field is the ImageView and the
    // method is the click handler.
    view = Utils.findRequiredView(source, R.id.carS, "field 'carS' and method 'carS'");
    target.carS = Utils.castView(view, R.id.carS, "field 'carS'", ImageView.class);
    carSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carS();
      }
    });
    view = Utils.findRequiredView(source, R.id.carM, "field 'carM' and method 'carM'");
    target.carM = Utils.castView(view, R.id.carM, "field 'carM'", ImageView.class);
    carMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carM();
      }
    });
    view = Utils.findRequiredView(source, R.id.carL, "field 'carL' and method 'carL'");
    target.carL = Utils.castView(view, R.id.carL, "field 'carL'", ImageView.class);
    carLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carL();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept because this.target is cleared before the fields are nulled through it.
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.edtpickuploc = null;
    target.edtdroploc = null;
    target.layChange = null;
    target.txtBookNow = null;
    target.txtBookLater = null;
    target.carS = null;
    target.carM = null;
    target.carL = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // callbacks.
    layChangeView.setOnClickListener(null);
    layChangeView = null;
    txtBookNowView.setOnClickListener(null);
    txtBookNowView = null;
    txtBookLaterView.setOnClickListener(null);
    txtBookLaterView = null;
    carSView.setOnClickListener(null);
    carSView = null;
    carMView.setOnClickListener(null);
    carMView = null;
    carLView.setOnClickListener(null);
    carLView = null;
  }
}
