/*
 * Assigns VerifyOTPActivity's OTP input field and display text from its layout and routes taps on
 * the verify view to verifyOTP. The verify view is stored only in this class, not in an activity
 * field, so that unbind can remove its listener. unbind clears both fields and throws if it is
 * called a second time.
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

public class VerifyOTPActivity_ViewBinding implements Unbinder {
  private VerifyOTPActivity target;

  private View txtVerifyOTPView;

  @UiThread
  public VerifyOTPActivity_ViewBinding(VerifyOTPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyOTPActivity_ViewBinding(final VerifyOTPActivity target, View source) {
    this.target = target;

    View view;
    target.edtOTP = Utils.findRequiredViewAsType(source, R.id.edtOTP, "field 'edtOTP'", EditText.class);
    target.txtDisplay = Utils.findRequiredViewAsType(source, R.id.txtDisplay, "field 'txtDisplay'", TextView.class);
    // No activity field receives this view, so the description names only the method, for the
    // error message.
    view = Utils.findRequiredView(source, R.id.txtVerifyOTP, "method 'verifyOTP'");
    txtVerifyOTPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyOTP();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyOTPActivity target = this.target;
    // A null target means unbind has already run, so this second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOTP = null;
    target.txtDisplay = null;

    txtVerifyOTPView.setOnClickListener(null);
    txtVerifyOTPView = null;
  }
}
