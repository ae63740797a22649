/*
 * The presenter sends a code to a phone number and separately submits the number and code with the
 * encryptId; the view gets a string in onBindPhoneCodeResult and a data-free refreshUI.
 */
package com.zalratec.qimonthreader.contract.user;

import android.content.Context;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

public interface BindPhoneContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void sendBindPhoneCode(Context context, String phoneNum);

        public abstract void requestBindPhoneCode(Context context, String encryptId, String phoneNum, String code);
    }

    interface View extends BaseView {
        void onBindPhoneCodeResult(String result);

        void refreshUI();
    }
}
