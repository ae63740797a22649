/*
 * Binds IndexActivity's tab indicator, pager and root layout fields to the layout views with the
 * matching ids, and clears them again. The one-argument constructor searches the window's decor
 * view; findRequiredViewAsType fails if a view is missing or has another type. unbind nulls target
 * before clearing the fields, so it works once and any second call throws IllegalStateException.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.widget.ReaderViewPager;
import com.zhengsr.viewpagerlib.indicator.TabIndicator;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target, View source) {
    this.target = target;

    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.line_indicator, "field 'tabIndicator'", TabIndicator.class);
    target.indexViewPager = Utils.findRequiredViewAsType(source, R.id.indexViewPager, "field 'indexViewPager'", ReaderViewPager.class);
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.rootLl, "field 'rootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabIndicator = null;
    target.indexViewPager = null;
    target.rootLl = null;
  }
}
