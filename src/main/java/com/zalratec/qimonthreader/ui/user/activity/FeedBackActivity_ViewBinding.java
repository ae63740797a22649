/*
 * Binds the feedback EditText and routes debounced clicks on the submit button to
 * FeedBackActivity.OnClick. unbind clears the field and the listener, and it may run only once.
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

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept so that unbind can detach the submit button's listener.
   */
  private View view2131558654;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or it is not an EditText.
    target.ed_FeedBack = Utils.findRequiredViewAsType(source, R.id.ed_FeedBack, "field 'ed_FeedBack'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_feed, "method 'OnClick'");
    view2131558654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_FeedBack = null;

    view2131558654.setOnClickListener(null);
    view2131558654 = null;
  }
}
