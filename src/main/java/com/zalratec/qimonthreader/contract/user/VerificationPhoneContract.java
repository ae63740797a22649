/*
 * The presenter sends a verification code to a phone number using a Context, and the view receives
 * a message string in onVerificationCodeResult.
 */
package com.zalratec.qimonthreader.contract.user;

import android.content.Context;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

public interface VerificationPhoneContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void sendVerificationPhoneCode(Context context, String phoneNum);
    }

    interface View extends BaseView {
        void onVerificationCodeResult(String msg);
    }
}
