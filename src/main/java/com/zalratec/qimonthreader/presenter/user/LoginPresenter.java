/*
 * Logs a user in, either by user name and password or by a third-party parameter map, and on
 * success keeps the returned User locally before telling the view. Both methods share one success
 * path. First the returned User's encryptId is written to the shared preferences file QIMONTH,
 * then the whole User is saved or updated through UserDbUtil, and only then is refreshUI called. A
 * failed Result passes the server's error message to onError.
 */
package com.zalratec.qimonthreader.presenter.user;

import android.content.Context;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.been.User;
import com.zalratec.qimonthreader.contract.user.LoginContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.Map;

/**
 * 功能:登录
 */

public class LoginPresenter extends LoginContract.Presenter {
    @Override
    public void requestLoginData(final Context context, String userName, String passWord) {
        RequestBuilder<Result<User>> builder = new RequestBuilder<>(new RxObservableListener<Result<User>>(mView) {
            @Override
            public void onNext(Result<User> userResult) {
                if (userResult.isSuccess()) {
                    // Writing the preference and the database first means any code run from
                    // refreshUI already finds the new login.
                    SharePreferenceUtils.putString(context, "QIMONTH", "encryptId", userResult.getContent().getEncryptId());
                    UserDbUtil.saveOrUpdateUser(context, userResult.getContent());
                    mView.refreshUI();
                } else {
                    mView.onError(userResult.getErrorMsg());
                }
            }
        });
        builder.setUrl("User/login")
                .setTransformClass(User.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("user_name", userName)
                .setParam("pass_word", passWord)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_POST,
                        RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestOtherLoginData(final Context context, Map<String, Object> paramMap) {
        RequestBuilder<Result<User>> builder = new RequestBuilder<>(new RxObservableListener<Result<User>>(mView) {
            @Override
            public void onNext(Result<User> userResult) {
                if (userResult.isSuccess()) {
                    // Same storage order as the password login, so both leave the same local
                    // state.
                    SharePreferenceUtils.putString(context, "QIMONTH", "encryptId", userResult.getContent().getEncryptId());
                    UserDbUtil.saveOrUpdateUser(context, userResult.getContent());
                    mView.refreshUI();
                } else {
                    mView.onError(userResult.getErrorMsg());
                }
            }
        });
        builder.setUrl("User/thirdpartyLogin")
                .setTransformClass(User.class)
                .setRequestParam(paramMap)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
