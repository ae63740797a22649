package com.zalratec.qimonthreader.contract.user;

import android.content.Context;

import com.zalratec.qimonthreader.been.User;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

public interface PersonalCenterContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * requestSignData needs both an authorization value and the userId, while fetching user
         * data needs only the userId.
         */
        public abstract void requestSignData(Context context, String authorization, String userId);

        public abstract void requestUserData(Context context, String userId);
    }

    interface View extends BaseView {
        void refreshSign();

        void refreshUser(User user);
    }
}
