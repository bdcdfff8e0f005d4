/*
 * Connects LoginActivity's mobile field and its login click handler, and undoes that on unbind so
 * the views and the activity are no longer referenced from here.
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

/**
 * Injects the mobile field and the Login button into LoginActivity and routes Login clicks to
 * login.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View txtLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtMobLogin = Utils.findRequiredViewAsType(source, R.id.edtMobLogin, "field 'edtMobLogin'", EditText.class);
    // A missing id throws with the quoted description in the message. The view is kept in
    // txtLoginView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.txtLogin, "field 'txtLogin' and method 'login'");
    target.txtLogin = Utils.castView(view, R.id.txtLogin, "field 'txtLogin'", TextView.class);
    txtLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMobLogin = null;
    target.txtLogin = null;

    txtLoginView.setOnClickListener(null);
    txtLoginView = null;
  }
}
