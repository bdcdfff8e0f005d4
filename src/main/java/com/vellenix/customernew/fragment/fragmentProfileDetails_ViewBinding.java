/*
 * Looks up the profile form's seven views in the fragment's layout and attaches click handlers to
 * three of them. The clickable views are also kept in fields of their own, so unbind can detach
 * their listeners after the fragment's fields are cleared. Binding must happen after the layout
 * exists, since each lookup throws when its id is absent.
 */
package com.vellenix.customernew.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenix.customernew.R;

/**
 * Injects the profile form into fragmentProfileDetails and routes Update, gender and date of birth
 * clicks to updateprof, gender and datefun.
 */
public class fragmentProfileDetails_ViewBinding implements Unbinder {
  private fragmentProfileDetails target;

  private View txtUpdateProfileView;

  private View edtdobView;

  private View edtGenderView;

  @UiThread
  public fragmentProfileDetails_ViewBinding(final fragmentProfileDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing, and castView
    // throws if the view is not of the given class.
    view = Utils.findRequiredView(source, R.id.txtUpdateProfile, "field 'txtUpdateProfile' and method 'updateprof'");
    target.txtUpdateProfile = Utils.castView(view, R.id.txtUpdateProfile, "field 'txtUpdateProfile'", TextView.class);
    txtUpdateProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateprof();
      }
    });
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edtUsername, "field 'edtUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edtdob, "field 'edtdob' and method 'datefun'");
    target.edtdob = Utils.castView(view, R.id.edtdob, "field 'edtdob'", EditText.class);
    edtdobView = view;
    // A debounced listener ignores repeat taps that arrive before the main thread re-enables it,
    // so a quick double tap calls datefun once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datefun();
      }
    });
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edtGender, "field 'edtGender' and method 'gender'");
    target.edtGender = Utils.castView(view, R.id.edtGender, "field 'edtGender'", EditText.class);
    edtGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gender();
      }
    });
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.edtReenterPassword = Utils.findRequiredViewAsType(source, R.id.edtReenterPassword, "field 'edtReenterPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    fragmentProfileDetails target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUpdateProfile = null;
    target.edtUsername = null;
    target.edtdob = null;
    target.edtEmail = null;
    target.edtGender = null;
    target.edtPassword = null;
    target.edtReenterPassword = null;

    // Listeners are removed through the stored views rather than the target fields, which were
    // nulled above.
    txtUpdateProfileView.setOnClickListener(null);
    txtUpdateProfileView = null;
    edtdobView.setOnClickListener(null);
    edtdobView = null;
    edtGenderView.setOnClickListener(null);
    edtGenderView = null;
  }
}
