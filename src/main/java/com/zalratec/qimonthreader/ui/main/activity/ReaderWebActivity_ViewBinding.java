/*
 * Binds ReaderWebActivity's web view, swipe-refresh layout and state view fields to the layout
 * views with the matching ids, and clears them again. The one-argument constructor searches the
 * window's decor view; findRequiredViewAsType fails if a view is missing or has the wrong type.
 * unbind nulls target before clearing the fields, so a second call throws IllegalStateException.
 * After unbinding, the activity's null checks in onResume, onPause and onDestroy skip the web
 * view.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.widget.webview.X5ObserveWebView;
import com.youngmanster.collectionlibrary.base.StateView;

public class ReaderWebActivity_ViewBinding implements Unbinder {
  private ReaderWebActivity target;

  @UiThread
  public ReaderWebActivity_ViewBinding(ReaderWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderWebActivity_ViewBinding(ReaderWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5ObserveWebView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.swipeRefreshLayout = null;
    target.stateView = null;
  }
}
