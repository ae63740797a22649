/*
 * Refreshes the signed-in user's profile from the server and updates the user's signature.
 * requestUserData calls the User/login endpoint with only the stored encryptId. On success it
 * rewrites the encryptId preference and the local User record before handing the User to the view,
 * as the login flow does. requestSignData sends the new signature and only signals success.
 */
package com.zalratec.qimonthreader.presenter.user;

import android.content.Context;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.been.User;
import com.zalratec.qimonthreader.contract.user.PersonalCenterContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

/**
 * 功能:个人中心
 */

public class PersonalCenterPresenter extends PersonalCenterContract.Presenter {
    @Override
    public void requestUserData(final Context context, String encryptId) {
        RequestBuilder<Result<User>> builder = new RequestBuilder<>(new RxObservableListener<Result<User>>(mView) {
            @Override
            public void onNext(Result<User> userResult) {
                if (userResult.isSuccess()) {
                    // The returned encryptId overwrites the one in QIMONTH, so later requests read
                    // the value the server just gave.
                    SharePreferenceUtils.putString(context, "QIMONTH", "encryptId", userResult.getContent().getEncryptId());
                    UserDbUtil.saveOrUpdateUser(context, userResult.getContent());
                    // Unlike the login presenter's refreshUI, this callback gives the view the
                    // User itself to redraw the profile.
                    mView.refreshUser(userResult.getContent());
                } else {
                    // A failure leaves the stored encryptId and the User record as they were.
                    mView.onError(userResult.getErrorMsg());
                }
            }
        });
        // A GET with encryptId alone, whereas the password login sends user_name and pass_word by
        // POST.
        builder.setUrl("User/login")
                .setTransformClass(User.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestSignData(Context context, String encryptId, String signText) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                if (result.isSuccess()) {
                    // Success carries nothing back, so the view shows the signature it already
                    // has.
                    mView.refreshSign();
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }

        });
        builder.setUrl("User/editSign")
                .setTransformClass(String.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("sign", signText)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
