/*
 * Finds the list and state views in the activity's layout, assigns them to its bound fields and
 * clears them again on unbind.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.youngmanster.collectionlibrary.base.StateView;

public class ReadFontSettingActivity_ViewBinding implements Unbinder {
  private ReadFontSettingActivity target;

  @UiThread
  public ReadFontSettingActivity_ViewBinding(ReadFontSettingActivity target) {
    // The window's decor view is used as the root to search from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadFontSettingActivity_ViewBinding(ReadFontSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view,"field 'stateView'",StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadFontSettingActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.stateView = null;
  }
}
