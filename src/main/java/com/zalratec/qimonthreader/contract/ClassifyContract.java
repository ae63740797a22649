/*
 * MVP contract for the category list. The view's refresh carries no data, so results must reach
 * the view by another path.
 */
package com.zalratec.qimonthreader.contract;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * 分类：请求分类列表，refreshUI 不带数据。
 */
public interface ClassifyContract {
    abstract class Presenter extends BasePresenter<ClassifyView> {
        public abstract void requestClassify();
    }

    interface ClassifyView extends BaseView {
        void refreshUI();
    }
}
