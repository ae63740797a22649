/*
 * Renders user comments with avatar, text, name, time, star rating, counts and a support icon, in
 * one of three modes that adapterType fixes at construction. COMMENT_ALL and COMMENT_BOOK_DETAIL
 * show the bottom panel, and taps on the count view go through ClickListener to the presenter's
 * requestUserHandle. COMMENT_DETAIL hides the panel and shows a floor number instead.
 */
package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.Comment;
import com.zalratec.qimonthreader.presenter.BookCommentPresenter;
import com.zalratec.qimonthreader.presenter.BookDetailPresenter;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseRecyclerViewAdapter<Comment> {

    public static int COMMENT_ALL = 1;
    public static int COMMENT_DETAIL = 2;
    public static int COMMENT_BOOK_DETAIL = 3;
    private int adapterType;
    /**
     * Must be a BookCommentPresenter for COMMENT_ALL and a BookDetailPresenter for
     * COMMENT_BOOK_DETAIL, since ClickListener casts it. The three-argument constructor leaves it
     * null and suits COMMENT_DETAIL, which attaches no listener.
     */
    private BasePresenter presenter;



    public CommentAdapter(Context context, List<Comment> datas, BasePresenter presenter,int adapterType) {
        super(context, R.layout.item_comment, datas);
        this.presenter = presenter;
        this.adapterType = adapterType;
    }

    public CommentAdapter(Context context, List<Comment> datas,int adapterType) {
        super(context, R.layout.item_comment, datas);
        this.adapterType = adapterType;
    }


    @Override
    protected void convert(BaseViewHolder holder, Comment itemData) {
        GlideUtil.loadImg(mContext,itemData.avatar,R.mipmap.ic_no_login,(ImageView)holder.getView(R.id.iv_commentUserHead));
        holder.setText(R.id.tv_comment_content,itemData.content);
        holder.setText(R.id.tv_username,itemData.nickName);
        holder.setText(R.id.tv_comment_time,itemData.commentTime);
        holder.setText(R.id.tv_reply_comment_count,itemData.supportCount+"");
        holder.setText(R.id.tv_CommentUP,itemData.replyCount+"");
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingBar);
        ratingBar.setStar(itemData.star);
        if (itemData.isSupport==1){
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without that the icon would have zero size.
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.comment_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView tvSupportCount = (TextView) holder.getView(R.id.tv_reply_comment_count);
            tvSupportCount.setCompoundDrawables(drawable,null,null,null);
        }else {
            Drawable drawable = ContextCompat.getDrawable(mContext,R.mipmap.comment_up_nor);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView tvSupportCount = (TextView) holder.getView(R.id.tv_reply_comment_count);
            tvSupportCount.setCompoundDrawables(drawable,null,null,null);
        }

        // An adapterType outside the three constants matches neither branch and leaves both panels
        // as the layout declares them.
        if (adapterType==COMMENT_ALL||adapterType==COMMENT_BOOK_DETAIL){
            holder.getView(R.id.tv_reply_comment_count).setOnClickListener(new ClickListener(itemData));
            CommonUtils.visible(holder.getView(R.id.rl_BottomPanel));
            CommonUtils.gone(holder.getView(R.id.tv_comment_arrange));
        }else if (adapterType==COMMENT_DETAIL){
            CommonUtils.gone(holder.getView(R.id.rl_BottomPanel));
            CommonUtils.visible(holder.getView(R.id.tv_comment_arrange));
            // The floor number counts down from the top: with 10 comments, layout position 0 shows
            // 10 and position 9 shows 1.
            holder.setText(R.id.tv_comment_arrange,mContext.getString(R.string.lou,getDatas().size()-holder.getLayoutPosition()));
        }
    }

    class ClickListener implements View.OnClickListener{

        private Comment comment;

        /**
         * Holds the comment of the row this listener was bound to, so each tap reports that
         * comment.
         */
        ClickListener(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View view) {
            // Nothing is called for COMMENT_DETAIL or any other type.
            if (adapterType==COMMENT_ALL){
                ((BookCommentPresenter)presenter).requestUserHandle(comment);
            }else  if (adapterType==COMMENT_BOOK_DETAIL){
                ((BookDetailPresenter)presenter).requestUserHandle(comment);
            }
        }
    }
}
