/*
 * Copies the four RecyclerView references from a view tree into a ClassifyActivity's fields and
 * clears them again on unbind, in ButterKnife's generated binder form.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class ClassifyActivity_ViewBinding implements Unbinder {
  private ClassifyActivity target;

  @UiThread
  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyActivity_ViewBinding(ClassifyActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the source view or the found view is not a RecyclerView.
    target.rvBookshelfBoy = Utils.findRequiredViewAsType(source, R.id.rv_bookshelfBoy, "field 'rvBookshelfBoy'", RecyclerView.class);
    target.rvBookshelfGirl = Utils.findRequiredViewAsType(source, R.id.rv_bookshelfGirl, "field 'rvBookshelfGirl'", RecyclerView.class);
    target.rvRecommendBoy = Utils.findRequiredViewAsType(source, R.id.rv_RecommendBoy, "field 'rvRecommendBoy'", RecyclerView.class);
    target.rvRecommendGirl = Utils.findRequiredViewAsType(source, R.id.rv_RecommendGirl, "field 'rvRecommendGirl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyActivity target = this.target;
    // target is set to null just below, so a second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.rvBookshelfBoy = null;
    target.rvBookshelfGirl = null;
    target.rvRecommendBoy = null;
    target.rvRecommendGirl = null;
  }
}
