/*
 * Looks up FragmentRecommend's RecyclerView and StateView by id in source and stores them in the
 * fragment's fields. unbind sets them to null again, and no click handlers are wired.
 */
package com.zalratec.qimonthreader.ui.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.youngmanster.collectionlibrary.base.StateView;

public class FragmentRecommend_ViewBinding implements Unbinder {
  private FragmentRecommend target;

  @UiThread
  public FragmentRecommend_ViewBinding(FragmentRecommend target, View source) {
    this.target = target;

    // A required lookup throws an exception that quotes the field name if the id is missing or the
    // view has another type.
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecommend target = this.target;
    // A binding can be unbound only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommend = null;
    target.stateView = null;
  }
}
