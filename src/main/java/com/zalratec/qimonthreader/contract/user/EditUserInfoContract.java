package com.zalratec.qimonthreader.contract.user;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.io.File;

public interface EditUserInfoContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * The avatar upload takes a file, while the nickname and sex changes take a value; all
         * three take the encryptId.
         */
        public abstract void requestUploadAvatar(String encryptId, File file);

        public abstract void requestUserNickName(String encryptId, String nickName);

        public abstract void requestUserSex(String encryptId, int userSex);
    }

    interface View extends BaseView {
        void refreshUserNickName(String result);

        void refreshUserSex();

        void refreshUserAvatar(String result);
    }
}
