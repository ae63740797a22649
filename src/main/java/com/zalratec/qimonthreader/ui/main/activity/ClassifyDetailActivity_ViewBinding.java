/*
 * Connects ClassifyDetailActivity to its layout: each @BindView field gets the view with that id,
 * and taps on the four tab labels go to onViewClickes. The one-argument constructor searches the
 * window's decor view, so the layout must already be set. Lookups throw if a view is missing or of
 * another type, and the message names the field. unbind clears the fields and the click listeners,
 * and it may be called once.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

public class ClassifyDetailActivity_ViewBinding implements Unbinder {
  private ClassifyDetailActivity target;

  /**
   * The four clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131558622;

  private View view2131558619;

  private View view2131558620;

  private View view2131558621;

  @UiThread
  public ClassifyDetailActivity_ViewBinding(ClassifyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyDetailActivity_ViewBinding(final ClassifyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_Classify, "field 'rvClassify'", PullToRefreshRecyclerView.class);
    // The description names both the field and the method, so a failed lookup says what needed the
    // view.
    view = Utils.findRequiredView(source, R.id.tv_classifyFilter, "field 'tvClassifyFilter' and method 'onViewClickes'");
    target.tvClassifyFilter = Utils.castView(view, R.id.tv_classifyFilter, "field 'tvClassifyFilter'", TextView.class);
    view2131558622 = view;
    // DebouncingOnClickListener ignores further taps until the main thread has run once after a
    // handled tap, so a fast double tap reaches onViewClickes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickes(p0);
      }
    });
    // The other tabs follow the same pattern, and all of them route to onViewClickes, which tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_fireSort, "field 'tvFireSort' and method 'onViewClickes'");
    target.tvFireSort = Utils.castView(view, R.id.tv_fireSort, "field 'tvFireSort'", TextView.class);
    view2131558619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saleSort, "field 'tvSaleSort' and method 'onViewClickes'");
    target.tvSaleSort = Utils.castView(view, R.id.tv_saleSort, "field 'tvSaleSort'", TextView.class);
    view2131558620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collectionSort, "field 'tvCollectionSort' and method 'onViewClickes'");
    target.tvCollectionSort = Utils.castView(view, R.id.tv_collectionSort, "field 'tvCollectionSort'", TextView.class);
    view2131558621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickes(p0);
      }
    });
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    // v_loading needs no cast because the field is a plain View.
    target.v_loading = Utils.findRequiredView(source, R.id.v_loading, "field 'v_loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views.
    target.rvClassify = null;
    target.tvClassifyFilter = null;
    target.tvFireSort = null;
    target.tvSaleSort = null;
    target.tvCollectionSort = null;
    target.stateView = null;
    target.v_loading = null;

    // The listeners are removed so the views no longer reach the activity.
    view2131558622.setOnClickListener(null);
    view2131558622 = null;
    view2131558619.setOnClickListener(null);
    view2131558619 = null;
    view2131558620.setOnClickListener(null);
    view2131558620 = null;
    view2131558621.setOnClickListener(null);
    view2131558621 = null;
  }
}
