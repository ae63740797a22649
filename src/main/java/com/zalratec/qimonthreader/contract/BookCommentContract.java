/*
 * MVP contract for the full review list: the presenter loads reviews page by page and sends likes,
 * and the view gets the results.
 */
package com.zalratec.qimonthreader.contract;

import com.zalratec.qimonthreader.been.Comment;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 全部书评：分页请求书评，点赞结果交给 refreshUp。
 */
public interface BookCommentContract {
    abstract class Presenter extends BasePresenter<BookCommentView> {
        /**
         * Each page's reviews are delivered through refreshUI.
         */
        public abstract void requestCommentList(int bookId, int pageNum, int pageSize);

        /**
         * The like result arrives as a string through refreshUp.
         */
        public abstract void requestUserHandle(Comment comment);
    }

    interface BookCommentView extends BaseView {
        void refreshUI(List<Comment> comments);

        void refreshUp(String content);
    }
}
