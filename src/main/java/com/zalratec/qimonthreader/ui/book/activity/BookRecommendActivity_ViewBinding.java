/*
 * Finds the recommendation screen's two tab labels and its pager in a root view and assigns them
 * to the activity's fields. Clicks on either label go to onViewClicked through debounced
 * listeners. unbind reverses this once and throws if it is called again.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.widget.ReaderViewPager;

public class BookRecommendActivity_ViewBinding implements Unbinder {
  private BookRecommendActivity target;

  private View view2131558612;

  private View view2131558613;

  @UiThread
  public BookRecommendActivity_ViewBinding(BookRecommendActivity target) {
    // The decor view is searched, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRecommendActivity_ViewBinding(final BookRecommendActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one that is not a TextView, throws IllegalStateException here with the
    // quoted field and method names in the message.
    view = Utils.findRequiredView(source, R.id.tv_boyTab, "field 'tvBoyTab' and method 'onViewClicked'");
    target.tvBoyTab = Utils.castView(view, R.id.tv_boyTab, "field 'tvBoyTab'", TextView.class);
    view2131558612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_girlTab, "field 'tvGirlTab' and method 'onViewClicked'");
    target.tvGirlTab = Utils.castView(view, R.id.tv_girlTab, "field 'tvGirlTab'", TextView.class);
    view2131558613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vp_Content = Utils.findRequiredViewAsType(source, R.id.vp_Content, "field 'vp_Content'", ReaderViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBoyTab = null;
    target.tvGirlTab = null;
    target.vp_Content = null;

    // Removing the listeners stops the views from referring to the activity, which each listener
    // holds.
    view2131558612.setOnClickListener(null);
    view2131558612 = null;
    view2131558613.setOnClickListener(null);
    view2131558613 = null;
  }
}
