package com.zalratec.qimonthreader.contract.main;

import com.zalratec.qimonthreader.been.UpdateApp;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * Only the update check has a View callback here, so requestWelcomeRecommend reports nothing
 * through this View.
 */
public interface IndexContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestWelcomeRecommend(String userId);

        public abstract void requestUpdateApp(int type);
    }

    interface View extends BaseView {
        void refreshUpdateApp(UpdateApp updateApp);
    }
}
