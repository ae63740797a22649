/*
 * Binds FindPassWordActivity's two password EditTexts and routes debounced clicks on the confirm
 * button to onMenuClick. unbind clears the fields and the listener, and it may run only once.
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

public class FindPassWordActivity_ViewBinding implements Unbinder {
  private FindPassWordActivity target;

  /**
   * Kept so that unbind can detach the confirm button's listener.
   */
  private View view2131558657;

  @UiThread
  public FindPassWordActivity_ViewBinding(FindPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassWordActivity_ViewBinding(final FindPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.inputNewPass = Utils.findRequiredViewAsType(source, R.id.inputNewPass, "field 'inputNewPass'", EditText.class);
    // The field submitPass is bound to the view with id input_again_pass, the confirmation box.
    target.submitPass = Utils.findRequiredViewAsType(source, R.id.input_again_pass, "field 'submitPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bindPhoneBtn, "method 'onMenuClick'");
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
    FindPassWordActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputNewPass = null;
    target.submitPass = null;

    view2131558657.setOnClickListener(null);
    view2131558657 = null;
  }
}
