/*
 * Requests an SMS code for binding a phone number, then submits that code to bind the number to
 * the account identified by encryptId. Each method builds a RequestBuilder from ApiClient's base
 * parameters and attaches an anonymous RxObservableListener that turns the server's Result into a
 * view callback. It then passes the resulting request to rxManager. sendBindPhoneCode is the step
 * that gets the code the user later passes to requestBindPhoneCode, and the presenter keeps no
 * state between the two calls.
 */
package com.zalratec.qimonthreader.presenter.user;

import android.content.Context;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.user.BindPhoneContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class BindPhonePresenter extends BindPhoneContract.Presenter {
    @Override
    public void sendBindPhoneCode(final Context context, String mobile) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                if (result.isSuccess()) {
                    // A successful Result can still carry a status word in its content. The four
                    // known words are mapped to localized messages: content "send_num_error", for
                    // example, shows R.string.reg_auth_code_send_num_error. Any other content is
                    // shown to the user as it is.
                    switch (result.getContent()) {
                        case "not_to_time":
                            mView.onBindPhoneCodeResult(context.getString(R.string.reg_auth_code_not_to_time));
                            break;
                        case "mobile_is_error":
                            mView.onBindPhoneCodeResult(context.getString(R.string.reg_auth_code_mobile_is_error));
                            break;
                        case "send_num_error":
                            mView.onBindPhoneCodeResult(context.getString(R.string.reg_auth_code_send_num_error));
                            break;
                        case "send_error":
                            mView.onBindPhoneCodeResult(context.getString(R.string.reg_auth_code_send_error));
                            break;
                        default:
                            mView.onBindPhoneCodeResult(result.getContent());
                            break;
                    }
                } else {
                    // On failure the server's error message is not read, and one fixed
                    // send-failure string is shown.
                    mView.onBindPhoneCodeResult(context.getString(R.string.reg_auth_code_send_fail));
                }

            }

        });
        // A GET without caching, so each call reaches the server, with the reply body read as a
        // String.
        builder.setUrl("User/sendCode")
                .setTransformClass(String.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("mobile", mobile)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.NO_CACHE_MODEL);

        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));

    }

    @Override
    public void requestBindPhoneCode(final Context context, String encryptId, String mobile, String code) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                if (result.isSuccess()) {
                    // Only success triggers refreshUI; any failure passes the server's error
                    // message to onError unchanged.
                    mView.refreshUI();
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }

        });
        builder.setUrl("User/bindMobile")
                .setTransformClass(String.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())

                .setParam("mobile", mobile)
                .setParam("encryptId", encryptId)
                .setParam("code", code)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.NO_CACHE_MODEL);

        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));

    }

}
