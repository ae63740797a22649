/*
 * Looks up the reading screen's views in a root view, stores them in the activity's fields, and
 * sends clicks on eight of them to the activity's single onMenuClick handler. The one-argument
 * constructor uses the window's decor view as the root, so it must run after the activity's
 * content view is set. This class also keeps each clicked view in its own field so unbind can
 * detach the view's listener. unbind then clears the activity's fields and may be called only
 * once.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.widget.LoadingContentView;
import com.zalratec.qimonthreader.widget.readpage.PageView;

public class BookReadActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private BookReadActivity target;

  /**
   * The clickable views are held here so unbind can remove their listeners, including the six that
   * have no matching field on the activity.
   */
  private View view2131558610;

  private View view2131558600;

  private View view2131558609;

  private View view2131558611;

  private View view2131558606;

  private View view2131558608;

  private View view2131558598;

  private View view2131558601;

  @UiThread
  public BookReadActivity_ViewBinding(BookReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookReadActivity_ViewBinding(final BookReadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent from the
    // layout or the view has another type. A layout change therefore fails here at bind time
    // rather than later as a null field.
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.loadingContentView = Utils.findRequiredViewAsType(source, R.id.progressbarView1, "field 'loadingContentView'", LoadingContentView.class);
    // The night mode view is both stored in the activity's field and wired to onMenuClick; the
    // same view object goes to both places and to the field of this class.
    view = Utils.findRequiredView(source, R.id.read_tv_night_mode, "field 'mTvNightMode' and method 'onMenuClick'");
    target.mTvNightMode = Utils.castView(view, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
    view2131558610 = view;
    // The debouncing listener drops further taps until it re-enables itself on a later pass of the
    // main thread, so a fast double tap runs onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.readMenuBtn, "field 'readMenuBtn' and method 'onMenuClick'");
    target.readMenuBtn = Utils.castView(view, R.id.readMenuBtn, "field 'readMenuBtn'", ImageView.class);
    view2131558600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // From here the views are only wired to onMenuClick, which has to tell them apart by their ids
    // because no field holds them.
    view = Utils.findRequiredView(source, R.id.read_tv_category, "method 'onMenuClick'");
    view2131558609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_tv_setting, "method 'onMenuClick'");
    view2131558611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_tv_pre_chapter, "method 'onMenuClick'");
    view2131558606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_tv_next_chapter, "method 'onMenuClick'");
    view2131558608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackBtn, "method 'onMenuClick'");
    view2131558598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.readShareBtn, "method 'onMenuClick'");
    view2131558601 = view;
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
    BookReadActivity target = this.target;
    // A second call throws. target is nulled before anything else, so the bindings count as
    // cleared even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, code that reads these fields gets null instead of views from the old layout.
    target.mAblTopMenu = null;
    target.toolbar = null;
    target.titleTv = null;
    target.mPvPage = null;
    target.loadingContentView = null;
    target.mTvNightMode = null;
    target.mLlBottomMenu = null;
    target.mSbChapterProgress = null;
    target.mTvPageTip = null;
    target.readMenuBtn = null;

    // Listeners are removed before the references are dropped. Each anonymous listener holds the
    // activity, so a listener left on a view would keep the activity reachable from that view.
    view2131558610.setOnClickListener(null);
    view2131558610 = null;
    view2131558600.setOnClickListener(null);
    view2131558600 = null;
    view2131558609.setOnClickListener(null);
    view2131558609 = null;
    view2131558611.setOnClickListener(null);
    view2131558611 = null;
    view2131558606.setOnClickListener(null);
    view2131558606 = null;
    view2131558608.setOnClickListener(null);
    view2131558608 = null;
    view2131558598.setOnClickListener(null);
    view2131558598 = null;
    view2131558601.setOnClickListener(null);
    view2131558601 = null;
  }
}
