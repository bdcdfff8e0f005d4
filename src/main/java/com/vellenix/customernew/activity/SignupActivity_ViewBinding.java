/*
 * Assigns SignupActivity's form fields from views in its layout and routes taps on three of those
 * views to the activity's handlers. unbind reverses all of this. The one-argument constructor
 * searches the activity's window decor view. The two-argument constructor does the lookups, and
 * the Utils helpers stop with an error if a required view is missing or has the wrong type. The
 * three clickable views are kept in this class so that unbind can detach their listeners.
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

public class SignupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SignupActivity target;

  private View edtGenderView;

  private View edtdobView;

  private View txtSendOTPView;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up and cast in separate steps so that the same View can be stored in the
    // field and also given a click listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.edtGender, "field 'edtGender' and method 'gender'");
    target.edtGender = Utils.castView(view, R.id.edtGender, "field 'edtGender'", EditText.class);
    edtGenderView = view;
    // DebouncingOnClickListener ignores a tap that arrives too quickly after another, so a double
    // tap does not run gender twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gender();
      }
    });
    target.edtMobNo = Utils.findRequiredViewAsType(source, R.id.edtMobNo, "field 'edtMobNo'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edtConfirmPassword, "field 'edtConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edtdob, "field 'edtdob' and method 'datefun'");
    target.edtdob = Utils.castView(view, R.id.edtdob, "field 'edtdob'", EditText.class);
    edtdobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datefun();
      }
    });
    target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", EditText.class);
    target.email_id = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'email_id'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtSendOTP, "field 'txtSendOTP' and method 'sendOTP'");
    target.txtSendOTP = Utils.castView(view, R.id.txtSendOTP, "field 'txtSendOTP'", TextView.class);
    txtSendOTPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOTP();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtGender = null;
    target.edtMobNo = null;
    target.edtPassword = null;
    target.edtConfirmPassword = null;
    target.edtdob = null;
    target.customer_name = null;
    target.email_id = null;
    target.txtSendOTP = null;

    // Removing the listeners stops the views from keeping references to the activity after unbind.
    edtGenderView.setOnClickListener(null);
    edtGenderView = null;
    edtdobView.setOnClickListener(null);
    edtdobView = null;
    txtSendOTPView.setOnClickListener(null);
    txtSendOTPView = null;
  }
}
