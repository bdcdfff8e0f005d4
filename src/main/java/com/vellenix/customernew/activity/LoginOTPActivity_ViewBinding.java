/*
 * Binds LoginOTPActivity's layout in the ButterKnife manner. The constructor assigns the OTP field
 * and the number label straight into the activity and sends clicks on the verify view to signUp.
 * unbind nulls those fields and removes the click listener, and may run only once.
 */
package com.vellenix.customernew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenix.customernew.R;

public class LoginOTPActivity_ViewBinding implements Unbinder {
  private LoginOTPActivity target;

  private View txtVerifyOTPLoginView;

  @UiThread
  public LoginOTPActivity_ViewBinding(LoginOTPActivity target) {
    // The window's decor view is the root, so all of the activity's views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOTPActivity_ViewBinding(final LoginOTPActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given class.
    target.edtOTPLogin = Utils.findRequiredViewAsType(source, R.id.edtOTPLogin, "field 'edtOTPLogin'", EditText.class);
    target.txtDisplayLogin = Utils.findRequiredViewAsType(source, R.id.txtDisplayLogin, "field 'txtDisplayLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtVerifyOTPLogin, "method 'signUp'");
    txtVerifyOTPLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept because this.target is cleared first, before the activity's fields are
    // nulled through it.
    LoginOTPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOTPLogin = null;
    target.txtDisplayLogin = null;

    txtVerifyOTPLoginView.setOnClickListener(null);
    txtVerifyOTPLoginView = null;
  }
}
