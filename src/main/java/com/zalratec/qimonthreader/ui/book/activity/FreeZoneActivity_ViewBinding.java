/*
 * Binds the pager and the tab layout of a FreeZoneActivity's layout to its fields and nulls them
 * on unbind. Unbinding twice throws, because the first call clears target.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.widget.ReaderViewPager;

public class FreeZoneActivity_ViewBinding implements Unbinder {
    private FreeZoneActivity target;

    @UiThread
    public FreeZoneActivity_ViewBinding(FreeZoneActivity target) {
        // Uses the window's decor view as the root of both lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeZoneActivity_ViewBinding(FreeZoneActivity target, View source) {
        this.target = target;

        // Looked up as a ReaderViewPager because the activity calls setScrollable on it; a view of
        // another type under this id makes the lookup throw.
        target.vp_Content = Utils.findRequiredViewAsType(source, R.id.vp_Content, "field 'vp_Content'", ReaderViewPager.class);
        target.tl_TabLayout = Utils.findRequiredViewAsType(source, R.id.tl_TabLayout, "field 'tl_TabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeZoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_Content = null;
        target.tl_TabLayout = null;
    }
}
