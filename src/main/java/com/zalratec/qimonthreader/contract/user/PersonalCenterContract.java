package com.zalratec.qimonthreader.contract.user;

import android.content.Context;

import com.zalratec.qimonthreader.been.User;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

public interface PersonalCenterContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * requestSignData needs both the encryptId and the new sign text, while fetching user
         * data needs only the encryptId.
         */
        public abstract void requestSignData(Context context, String encryptId, String signText);

        public abstract void requestUserData(Context context, String encryptId);
    }

    interface View extends BaseView {
        void refreshSign();

        void refreshUser(User user);
    }
}
