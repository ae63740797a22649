/*
 * The presenter requests a welcome recommendation by pid and an app update by an int versionCode,
 * but the view has a callback only for the UpdateApp result.
 */
package com.zalratec.qimonthreader.contract.main;

import com.zalratec.qimonthreader.been.UpdateApp;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

public interface IndexContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestWelcomeRecommend(String pid);

        public abstract void requestUpdateApp(int versionCode);
    }

    interface View extends BaseView {
        void refreshUpdateApp(UpdateApp updateApp);
    }
}
