/*
 * Binds the two inputs and the two clickable labels of the bind-phone screen to the activity's
 * fields, failing when a view is missing or of another type. Both clickable views send taps to
 * onMenuClick through a debouncing listener that filters rapid repeat clicks. The views are kept
 * in fields so that unbind can remove those listeners as well as clear the fields. unbind works
 * once, and a second call throws.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View view2131558778;

  private View view2131558657;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", EditText.class);
    target.userCode = Utils.findRequiredViewAsType(source, R.id.userCode, "field 'userCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onMenuClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", TextView.class);
    view2131558778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindPhoneBtn, "field 'bindPhoneBtn' and method 'onMenuClick'");
    target.bindPhoneBtn = Utils.castView(view, R.id.bindPhoneBtn, "field 'bindPhoneBtn'", TextView.class);
    view2131558657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhone = null;
    target.userCode = null;
    target.getCodeTv = null;
    target.bindPhoneBtn = null;

    // Detaching the listeners stops the views from calling into the activity after unbinding.
    view2131558778.setOnClickListener(null);
    view2131558778 = null;
    view2131558657.setOnClickListener(null);
    view2131558657 = null;
  }
}
