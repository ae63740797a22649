/*
 * Resets the password of the account tied to a mobile number, using the verification code the user
 * received, and reports success or a readable error to the view.
 */
package com.zalratec.qimonthreader.presenter.user;

import android.content.Context;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.user.FindPassWordContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

/**
 * 功能:找回密码
 */

public class FindPassWordPresenter extends FindPassWordContract.Presenter {
    @Override
    public void findPassWordInfo(final Context context, String mobile, String passWord, String code) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                if (result.isSuccess()) {
                    // Success carries no data the view needs and only triggers refreshUI.
                    mView.refreshUI();
                } else {
                    // Two error codes map to localized strings; errorMsg "codetype_edit_error",
                    // for example, shows R.string.codetype_edit_error. Any other message goes to
                    // onError unchanged.
                    switch (result.getErrorMsg()) {
                        case "password_edit_error":
                            mView.onError(context.getString(R.string.password_edit_error));
                            break;
                        case "codetype_edit_error":
                            mView.onError(context.getString(R.string.codetype_edit_error));
                            break;
                        default:
                            mView.onError(result.getErrorMsg());
                            break;
                    }
                }
            }

        });
        // Sent by POST without caching, with the new password as pass_word next to mobile and
        // code.
        builder.setUrl("User/findPassWord")
                .setTransformClass(String.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("mobile", mobile)
                .setParam("pass_word", passWord)
                .setParam("code", code)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_POST,
                        RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));

    }
}
