/*
 * Connects a ReadPageModeActivity to its layout. Three option rows are looked up by id, and each
 * gets a debounced click listener that passes the tapped view to target.onMenuClick. Three
 * check-mark ImageViews are gathered into target.selectIVs. The row views are kept in fields only
 * so that unbind can detach their listeners; unbind may run once and leaves the activity's array
 * null.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

/**
 * 阅读翻页模式设置
 */

public class ReadPageModeActivity_ViewBinding implements Unbinder {
  private ReadPageModeActivity target;

  private View view2131558745;

  private View view2131558747;

  private View view2131558749;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required-view lookups throw.
   */
  @UiThread
  public ReadPageModeActivity_ViewBinding(ReadPageModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadPageModeActivity_ViewBinding(final ReadPageModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the bound method, if the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.more_setting_rl_full_cover, "method 'onMenuClick'");
    view2131558745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_setting_rl_scroll, "method 'onMenuClick'");
    view2131558747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_setting_rl_no_scroll, "method 'onMenuClick'");
    view2131558749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // The array order is fixed: index 0 is left_right_cover_select_iv, 1 is
    // left_right_scroll_select_iv and 2 is no_scroll_select_iv, the same order as the three rows
    // bound above.
    target.selectIVs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.left_right_cover_select_iv, "field 'selectIVs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.left_right_scroll_select_iv, "field 'selectIVs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.no_scroll_select_iv, "field 'selectIVs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPageModeActivity target = this.target;
    // Clearing target before the other fields makes a second unbind fail here instead of calling
    // setOnClickListener on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectIVs = null;

    view2131558745.setOnClickListener(null);
    view2131558745 = null;
    view2131558747.setOnClickListener(null);
    view2131558747 = null;
    view2131558749.setOnClickListener(null);
    view2131558749 = null;
  }
}
