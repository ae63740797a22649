/*
 * MVP contract for a category's paged book list, filtered by attribute, sort order, VIP flag,
 * serial status and category id.
 */
package com.zalratec.qimonthreader.contract;

import com.zalratec.qimonthreader.been.BookInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 分类详情：按排序、是否 VIP、连载状态与分类筛选的分页书单。
 */
public interface ClassifyDetailContract {
    abstract class Presenter extends BasePresenter<ClassifyDetailView> {
        /**
         * All seven filters are passed on every call. The results arrive through refreshUI.
         */
        public abstract void rankList(int page, int pageSize, int attr, String order, int vip, int bookStatus, int typeId);
    }

    interface ClassifyDetailView extends BaseView {
        void refreshUI(List<BookInfo> bookInfos);
    }
}
