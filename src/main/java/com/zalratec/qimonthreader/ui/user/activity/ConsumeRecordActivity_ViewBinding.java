/*
 * Binds the swipe layout, the recycler view and the state view of the consumption record screen to
 * the activity's fields, failing when a view is missing or of another type. The one-argument
 * constructor takes the window's decor view as its root, so the layout must already be set. unbind
 * clears the fields once, and calling it again throws.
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

public class ConsumeRecordActivity_ViewBinding implements Unbinder {
  private ConsumeRecordActivity target;

  @UiThread
  public ConsumeRecordActivity_ViewBinding(ConsumeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeRecordActivity_ViewBinding(ConsumeRecordActivity target, View source) {
    this.target = target;

    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swl_Refresh'", SwipeRefreshLayout.class);
    target.consumeRv = Utils.findRequiredViewAsType(source, R.id.consumeRv, "field 'consumeRv'", PullToRefreshRecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeRecordActivity target = this.target;
    // The target is dropped first so that a second unbind call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swl_Refresh = null;
    target.consumeRv = null;
    target.stateView = null;
  }
}
