/*
 * Binds PublishCommentActivity's views. The constructor looks up the content EditText and the
 * rating bar in a root view and stores them in the activity's fields. Clicks on the EditText are
 * routed to onMenuClick through a debouncing listener. unbind reverses this and may run only once.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.zalratec.qimonthreader.R;

public class PublishCommentActivity_ViewBinding implements Unbinder {
  private PublishCommentActivity target;

  private View edPublishContentView;

  @UiThread
  public PublishCommentActivity_ViewBinding(PublishCommentActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishCommentActivity_ViewBinding(final PublishCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.ed_PublishContent, "field 'ed_PublishContent' and method 'onMenuClick'");
    target.ed_PublishContent = Utils.castView(view, R.id.ed_PublishContent, "field 'ed_PublishContent'", EditText.class);
    // Kept so unbind can remove the click listener after the activity's field has been nulled.
    edPublishContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCommentActivity target = this.target;
    // A second call throws here because target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_PublishContent = null;
    target.ratingBar = null;

    edPublishContentView.setOnClickListener(null);
    edPublishContentView = null;
  }
}
