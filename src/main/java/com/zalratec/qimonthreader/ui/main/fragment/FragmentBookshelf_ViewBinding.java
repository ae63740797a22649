/*
 * Connects FragmentBookshelf's six view fields to views found by id in the given root view, and
 * clears them again later. Each lookup goes through findRequiredViewAsType, which fails when a
 * view is missing or of the wrong type and names the field in its message. unbind may run only
 * once: it drops the target reference first, so a second call throws.
 */
package com.zalratec.qimonthreader.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

public class FragmentBookshelf_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private FragmentBookshelf target;

  @UiThread
  public FragmentBookshelf_ViewBinding(FragmentBookshelf target, View source) {
    this.target = target;

    target.rvBookshelfRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bookshelf, "field 'rvBookshelfRecyclerView'", PullToRefreshRecyclerView.class);
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swl_Refresh'", SwipeRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.login_Rl = Utils.findRequiredViewAsType(source, R.id.login_Rl, "field 'login_Rl'", RelativeLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.contentLl, "field 'contentLl'", LinearLayout.class);
    target.bookshelf_btn = Utils.findRequiredViewAsType(source, R.id.bookshelf_btn, "field 'bookshelf_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBookshelf target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, swl_Refresh reads as null in FragmentBookshelf, which the null check in
    // refreshBookListUI tolerates.
    target.rvBookshelfRecyclerView = null;
    target.swl_Refresh = null;
    target.stateView = null;
    target.login_Rl = null;
    target.contentLl = null;
    target.bookshelf_btn = null;
  }
}
