/*
 * MVP contract for one review's detail: the presenter pages through its replies and posts a new
 * reply.
 */
package com.zalratec.qimonthreader.contract;

import com.zalratec.qimonthreader.been.Comment;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 书评详情：分页请求回复，发表回复。
 */
public interface CommentDetailContract {
    abstract class Presenter extends BasePresenter<CommentView> {
        /**
         * The parent review is passed whole. Its replies arrive through refreshList.
         */
        public abstract void requestCommentDetail(int pageNum, int pageSize, Comment comment);

        /**
         * The outcome of posting arrives as a string through refreshUI.
         */
        public abstract void replyComment(Comment comment);
    }

    interface CommentView extends BaseView {
        void refreshList(List<Comment> comments);

        void refreshUI(String content);
    }
}
