/*
 * Wires a LoginActivity to its layout: the constructor looks up the account and password fields
 * and six clickable views by id. It stores the fields in the activity and keeps the clickable
 * views in the view... fields here. The loginBtn, forgetPass and registerTv views call
 * onMenuClick, and the weChatLogin, QqLogin and SinaLogin views call onLoginClick, each through a
 * DebouncingOnClickListener. unbind nulls the activity's fields and detaches each listener, and it
 * throws if it is called a second time.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each clicked view is kept here so that unbind can remove its listener later.
   */
  private View view2131558686;

  private View view2131558687;

  private View view2131558688;

  private View view2131558689;

  private View view2131558690;

  private View view2131558691;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.userAccount = Utils.findRequiredViewAsType(source, R.id.userAccount, "field 'userAccount'", EditText.class);
    target.userPas = Utils.findRequiredViewAsType(source, R.id.userPas, "field 'userPas'", EditText.class);
    view2131558686 = Utils.findRequiredView(source, R.id.loginBtn, "method 'onMenuClick'");
    // DebouncingOnClickListener ignores a click that arrives before its debounce is reset, so a
    // quick double tap does not run onMenuClick twice.
    view2131558686.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view2131558687 = Utils.findRequiredView(source, R.id.forgetPass, "method 'onMenuClick'");
    view2131558687.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view2131558688 = Utils.findRequiredView(source, R.id.registerTv, "method 'onMenuClick'");
    view2131558688.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // The social-login views go to onLoginClick instead of onMenuClick; the activity tells the
    // three apart by view id.
    view2131558689 = Utils.findRequiredView(source, R.id.weChatLogin, "method 'onLoginClick'");
    view2131558689.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view2131558690 = Utils.findRequiredView(source, R.id.QqLogin, "method 'onLoginClick'");
    view2131558690.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view2131558691 = Utils.findRequiredView(source, R.id.SinaLogin, "method 'onLoginClick'");
    view2131558691.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAccount = null;
    target.userPas = null;

    // Removing each listener drops the anonymous listener's reference to the activity, which could
    // otherwise stay reachable through the view.
    view2131558686.setOnClickListener(null);
    view2131558686 = null;
    view2131558687.setOnClickListener(null);
    view2131558687 = null;
    view2131558688.setOnClickListener(null);
    view2131558688 = null;
    view2131558689.setOnClickListener(null);
    view2131558689 = null;
    view2131558690.setOnClickListener(null);
    view2131558690 = null;
    view2131558691.setOnClickListener(null);
    view2131558691 = null;
  }
}
