/*
 * Binds FragmentFreeZone's views: the constructor finds each required view in source, casts it and
 * stores it in the fragment's fields. It also routes banner clicks to onViewClicked through a
 * debouncing listener. unbind clears those fields and the listener, and it may run only once per
 * binding.
 */
package com.zalratec.qimonthreader.ui.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.widget.GridViewScroll;

public class FragmentFreeZone_ViewBinding implements Unbinder {
  private FragmentFreeZone target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View ivFreeBannerView;

  @UiThread
  public FragmentFreeZone_ViewBinding(final FragmentFreeZone target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that quotes the given field name when the id is
    // missing or the view has the wrong type.
    target.v_loading = Utils.findRequiredView(source, R.id.v_loading, "field 'v_loading'");
    target.rvFreeNice = Utils.findRequiredViewAsType(source, R.id.rv_freeNice, "field 'rvFreeNice'", GridView.class);
    target.rvNewBook = Utils.findRequiredViewAsType(source, R.id.rv_newBook, "field 'rvNewBook'", GridViewScroll.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_freeBanner, "field 'ivFreeBanner' and method 'onViewClicked'");
    target.ivFreeBanner = Utils.castView(view, R.id.iv_freeBanner, "field 'ivFreeBanner'", ImageView.class);
    ivFreeBannerView = view;
    // DebouncingOnClickListener ignores further clicks that come in quick succession, so one tap
    // does not trigger several navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFreeZone target = this.target;
    // target is cleared first, so a repeated unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_loading = null;
    target.rvFreeNice = null;
    target.rvNewBook = null;
    target.rvRecommend = null;
    target.ivFreeBanner = null;

    // Removing the listener drops the view's reference to the fragment.
    ivFreeBannerView.setOnClickListener(null);
    ivFreeBannerView = null;
  }
}
