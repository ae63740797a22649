/*
 * Binds the pull-to-refresh list and the state view of a GuessRecommendActivity's layout to its
 * fields and clears them on unbind. The two-argument constructor does the lookups, and the
 * one-argument form passes the window's decor view as the root. A second unbind throws because
 * target is already null.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

public class GuessRecommendActivity_ViewBinding implements Unbinder {
    private GuessRecommendActivity target;

    @UiThread
    public GuessRecommendActivity_ViewBinding(GuessRecommendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuessRecommendActivity_ViewBinding(GuessRecommendActivity target, View source) {
        this.target = target;

        // Throws if either id is missing or holds a view of another type.
        target.rvGuessRecommend = Utils.findRequiredViewAsType(source, R.id.rv_guessRecommend, "field 'rvGuessRecommend'", PullToRefreshRecyclerView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuessRecommendActivity target = this.target;
        // target doubles as the cleared flag, so this check makes unbind one-shot.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGuessRecommend = null;
        target.stateView = null;
    }
}
