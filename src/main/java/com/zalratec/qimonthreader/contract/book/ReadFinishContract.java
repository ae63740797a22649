/*
 * The presenter submits a score for a book and requests that book's author books and
 * recommendations, each by a String bookId, and the view gets a message string or a BookInfo list
 * for each.
 */
package com.zalratec.qimonthreader.contract.book;

import com.zalratec.qimonthreader.been.BookInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface ReadFinishContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestAddBookScore(String encryptId, String bookId, int score);

        public abstract void requestAuthorBooks(String bookId);

        /**
         * Unlike GuessRecommendContract, the bookId here is a String, though paging still uses
         * pageNum and pageSize.
         */
        public abstract void requestRecommendBooks(String bookId, int pageNum, int pageSize);
    }

    interface View extends BaseView {

        void refreshAddBookScore(String msg);

        void refreshAuthorBooks(List<BookInfo> bookInfoList);

        void refreshRecommendBooks(List<BookInfo> bookInfoList);
    }
}
