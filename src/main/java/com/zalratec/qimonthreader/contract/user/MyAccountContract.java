/*
 * The presenter requests recommendation data with no arguments, and the view receives it as a
 * single MyAccountRecommendInfo object rather than a list.
 */
package com.zalratec.qimonthreader.contract.user;

import com.zalratec.qimonthreader.been.MyAccountRecommendInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

public interface MyAccountContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestRecommend();
    }

    interface View extends BaseView {
        void refreshRecommend(MyAccountRecommendInfo info);
    }
}
