/*
 * The presenter requests recommended books for an int bookId one page at a time, given pageNum and
 * pageSize, and the view receives them as a BookInfo list.
 */
package com.zalratec.qimonthreader.contract.book;

import com.zalratec.qimonthreader.been.BookInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface GuessRecommendContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestRecommendBooks(int bookId, int pageNum, int pageSize);
    }

    interface View extends BaseView {
        void refreshRecommendBooks(List<BookInfo> bookInfoList);
    }
}
