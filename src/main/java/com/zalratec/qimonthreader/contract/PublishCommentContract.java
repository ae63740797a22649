/*
 * MVP contract for posting a review on a book. The outcome is a string passed to refreshUi.
 */
package com.zalratec.qimonthreader.contract;

import com.zalratec.qimonthreader.been.Comment;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * 发表书评。
 */
public interface PublishCommentContract {
    abstract class Presenter extends BasePresenter<PublishCommentView> {
        public abstract void publishComment(int bookId, Comment comment);
    }

    interface PublishCommentView extends BaseView {
        void refreshUi(String content);
    }
}
