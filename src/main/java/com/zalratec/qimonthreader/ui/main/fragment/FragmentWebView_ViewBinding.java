/*
 * Looks up the fragment's swipe layout, web view and state view in the given root view and writes
 * them into its fields, failing if a view is missing or has another type. unbind clears those
 * fields once, and a second call throws because the target is already gone.
 */
package com.zalratec.qimonthreader.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.widget.webview.X5ObserveWebView;
import com.youngmanster.collectionlibrary.base.StateView;

public class FragmentWebView_ViewBinding implements Unbinder {
  private FragmentWebView target;

  @UiThread
  public FragmentWebView_ViewBinding(FragmentWebView target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5ObserveWebView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.webView = null;
    target.stateView = null;
  }
}
