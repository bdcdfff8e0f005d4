/*
 * Binds LocationServiceActivity's layout in the ButterKnife manner. The constructor finds the
 * check-service and back views and sends their clicks to the activity's userSignIn and back
 * methods, and unbind detaches both listeners. The two views are kept in fields so unbind can
 * reach them.
 */
package com.vellenix.customernew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenix.customernew.R;

public class LocationServiceActivity_ViewBinding implements Unbinder {
  private LocationServiceActivity target;

  private View txtCheckServiceView;

  private View backView;

  @UiThread
  public LocationServiceActivity_ViewBinding(LocationServiceActivity target) {
    // The window's decor view is the root, so the search covers the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationServiceActivity_ViewBinding(final LocationServiceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the quoted text names this binding in that error.
    view = Utils.findRequiredView(source, R.id.txtCheckService, "method 'userSignIn'");
    txtCheckServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // callbacks.
    txtCheckServiceView.setOnClickListener(null);
    txtCheckServiceView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
