/*
 * Looks up the views of a CommentDetailActivity's layout, stores them in the activity's fields,
 * and sends clicks on the publish row and on the comment header row to the activity's
 * onViewClicked. The constructor does every lookup in one pass. unbind reverses it by nulling the
 * fields and detaching the two click listeners. A binding can be cleared only once: a second
 * unbind finds target already null and throws.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.zalratec.qimonthreader.R;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

public class CommentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private CommentDetailActivity target;

    /**
     * Kept only so unbind can detach the click listener set on the publish row; view2131558629
     * plays the same part for the header row.
     */
    private View view2131558844;
    private View view2131558629;

    @UiThread
    public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
        // Uses the whole window's decor view as the lookup root, so the layout must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or holds a view of another type; the
        // quoted text names the field in that error.
        target.rvBookComment = Utils.findRequiredViewAsType(source, R.id.rv_bookComment, "field 'rvBookComment'", PullToRefreshRecyclerView.class);
        target.ed_PublishContent = Utils.findRequiredViewAsType(source, R.id.ed_PublishContent, "field 'ed_PublishContent'", EditText.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        target.iv_UserHead = Utils.findRequiredViewAsType(source, R.id.iv_UserHead, "field 'iv_UserHead'", ImageView.class);
        // Found first as a plain View so the same reference can be cast into the field and also
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.ll_Publish, "field 'llPublish' and method 'onViewClicked'");
        target.llPublish = Utils.castView(view, R.id.ll_Publish, "field 'llPublish'", LinearLayout.class);
        view2131558844 = view;
        // A DebouncingOnClickListener drops a click that follows another too closely. Both rows
        // share one handler, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_head_comment, "field 'llHeadComment' and method 'onViewClicked'");
        target.llHeadComment = Utils.castView(view, R.id.ll_head_comment, "field 'llHeadComment'", LinearLayout.class);
        view2131558629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBookComment = null;
        target.ed_PublishContent = null;
        target.tvUsername = null;
        target.tvCommentTime = null;
        target.ratingBar = null;
        target.tvCommentContent = null;
        target.iv_UserHead = null;
        target.llPublish = null;
        target.llHeadComment = null;
        target.stateView = null;

        // Clearing the listeners stops these views from holding a reference back to the activity.
        view2131558844.setOnClickListener(null);
        view2131558844 = null;
        view2131558629.setOnClickListener(null);
        view2131558629 = null;
    }
}
