/*
 * Connects a HistoryRecordActivity to its layout: the constructors look up the swipe-refresh
 * layout, the pull-to-refresh list and the state view by id and store them in the activity's
 * fields, and unbind sets those fields back to null. The one-argument constructor searches the
 * window's decor view, so the activity's content must already be set when it runs.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

public class HistoryRecordActivity_ViewBinding implements Unbinder {
  private HistoryRecordActivity target;

  @UiThread
  public HistoryRecordActivity_ViewBinding(HistoryRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryRecordActivity_ViewBinding(HistoryRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field, for example 'swl_Refresh'.
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swl_Refresh'", SwipeRefreshLayout.class);
    target.historyRecordRv = Utils.findRequiredViewAsType(source, R.id.historyRecordRv, "field 'historyRecordRv'", PullToRefreshRecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryRecordActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swl_Refresh = null;
    target.historyRecordRv = null;
    target.stateView = null;
  }
}
