/*
 * MVP contract for a recommended book list, filtered by a string attribute and returned as a list
 * of BookInfo.
 */
package com.zalratec.qimonthreader.contract;

import com.zalratec.qimonthreader.been.BookInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 书籍推荐列表，attr 为男生 1 / 女生 2。
 */
public interface BookRecommendContract {
    abstract class Presenter extends BasePresenter<BookRecommendView> {
        /**
         * attr is passed as a String here, while FreeZoneContract passes it as an int.
         */
        public abstract void requestBookRecommend(String attr);
    }

    interface BookRecommendView extends BaseView {
        void refreshUI(List<BookInfo> bookInfoList);
    }
}
