package com.zalratec.qimonthreader.contract.user;

import android.content.Context;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

public interface FindPassWordContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * The new pwd and the code are passed to the presenter, and refreshUI carries no data back.
         */
        public abstract void findPassWordInfo(Context context, String phoneNum, String pwd, String code);
    }

    interface View extends BaseView {
        void refreshUI();
    }
}
