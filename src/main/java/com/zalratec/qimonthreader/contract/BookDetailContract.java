/*
 * MVP contract for the book detail screen. It covers loading details and related books, liking a
 * review, and adding to or removing from the shelf. Each request has a matching view callback.
 */
package com.zalratec.qimonthreader.contract;

import com.zalratec.qimonthreader.been.BookDetail;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Comment;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 书籍详情：详情、相关推荐、书评点赞、加入/移出书架。
 */
public interface BookDetailContract {
    abstract class Presenter extends BasePresenter<BookDetailView> {
        /**
         * encryptId identifies the user. The response arrives through refreshUI as a BookDetail.
         */
        public abstract void requestBookDetailInfo(String encryptId, int bookId);

        /**
         * Related books arrive through updateRecommend.
         */
        public abstract void requestRecommend(int bookId, int page, int pageSize);

        public abstract void requestUserHandle(Comment comment);

        /**
         * Both shelf requests report back through refreshBookShelfDataUI with a message string.
         */
        public abstract void requestAddBookShelf(String encryptId, int bookId);

        public abstract void requestDeleteBookShelf(String encryptId, int bookId);
    }

    interface BookDetailView extends BaseView {
        void refreshUI(BookDetail bookDetail);

        void updateRecommend(List<BookInfo> bookInfos);

        void refreshUp(String content);

        void refreshBookShelfDataUI(String msg);
    }
}
