/*
 * Binds the recycler view of a DayRecommendActivity's layout to its rvRecommend field and clears
 * it on unbind. A second unbind throws, because the first leaves target null.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class DayRecommendActivity_ViewBinding implements Unbinder {
    private DayRecommendActivity target;

    @UiThread
    public DayRecommendActivity_ViewBinding(DayRecommendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DayRecommendActivity_ViewBinding(DayRecommendActivity target, View source) {
        this.target = target;

        // Throws if rv_recommend is missing from the layout or is not a RecyclerView.
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DayRecommendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecommend = null;
    }
}
