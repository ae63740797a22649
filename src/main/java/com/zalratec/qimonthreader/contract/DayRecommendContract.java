/*
 * MVP contract for the daily recommendations. The request takes no arguments and the result is a
 * list of BookInfo.
 */
package com.zalratec.qimonthreader.contract;

import com.zalratec.qimonthreader.been.BookInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 每日推荐。
 */
public interface DayRecommendContract {
    abstract class Presenter extends BasePresenter<DayRecommendView> {
        public abstract void requestDayRecommend();
    }

    interface DayRecommendView extends BaseView {
        void refreshUI(List<BookInfo> bookInfos);
    }
}
