package com.zalratec.qimonthreader.contract.user;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.io.File;

public interface EditUserInfoContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * The avatar upload takes an authorization value, while the nickname and sex changes take
         * the userId instead.
         */
        public abstract void requestUploadAvatar(String authorization, File file);

        public abstract void requestUserNickName(String userId, String nickName);

        public abstract void requestUserSex(String userId, int userSex);
    }

    interface View extends BaseView {
        void refreshUserNickName(String result);

        void refreshUserSex();

        void refreshUserAvatar(String result);
    }
}
