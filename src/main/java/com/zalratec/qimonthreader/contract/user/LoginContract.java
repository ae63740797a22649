/*
 * The presenter logs in either with a user name and password or with a map of parameters, each
 * needing a Context, and the view's refreshUI carries no data back.
 */
package com.zalratec.qimonthreader.contract.user;

import android.content.Context;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.Map;

public interface LoginContract {
    abstract class Presenter extends BasePresenter<LoginView> {
        public abstract void requestLoginData(Context context, String userNameStr, String passWordStr);

        /**
         * 第三方登录
         */
        public abstract void requestOtherLoginData(Context context, Map<String, Object> params);
    }

    interface LoginView extends BaseView {
        void refreshUI();
    }
}
