package com.zalratec.qimonthreader.contract.user;

import android.content.Context;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

public interface RegisterContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * Registration takes a nick name and a code too, and it reports through refreshUI rather than
         * onRegisterCodeResult.
         */
        public abstract void requestRegisterData(Context context, String phoneNum, String nickName, String pwd, String code);

        public abstract void sendRegisterCode(Context context, String phoneNum);
    }

    interface View extends BaseView {
        void onRegisterCodeResult(String msg);

        void refreshUI();
    }
}
