/*
 * Sends the registration screen's two server requests: one submits a new account and one asks the
 * server to send an auth code to a mobile number. Both methods follow the same steps. Each builds
 * a RequestBuilder around a listener bound to the inherited mView, and chains the endpoint, result
 * type, base parameters and its own fields. It then passes the observable from the Retrofit
 * DataManager to the inherited rxManager. The listener's onNext turns the server's Result into
 * calls on the view.
 */
package com.zalratec.qimonthreader.presenter.user;

import android.content.Context;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.been.User;
import com.zalratec.qimonthreader.contract.user.RegisterContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class RegisterPresenter extends RegisterContract.Presenter {

    /**
     * Posts the account fields to User/register with no caching. On success, the returned User's
     * encryptId is stored in the QIMONTH preferences and the user is saved to the local database
     * before refreshUI runs, so the view is notified only after both writes. On failure, the
     * server's error message goes to onError.
     */
    @Override
    public void requestRegisterData(final Context context, String mobile, String nick_name, String password, final String auth_code) {
        RequestBuilder builder = new RequestBuilder(new RxObservableListener<Result<User>>(mView) {
            @Override
            public void onNext(Result<User> userResult) {
                if (userResult.isSuccess()) {
                    SharePreferenceUtils.putString(context, "QIMONTH", "encryptId", userResult.getContent().getEncryptId());
                    UserDbUtil.saveOrUpdateUser(context, userResult.getContent());
                    mView.refreshUI();
                } else {
                    mView.onError(userResult.getErrorMsg());
                }
            }
        });
        // Base parameters are set first and the four form fields are added on top. The mobile
        // number is sent under the user_name key and the password under pass_word.
        builder.setUrl("User/register")
                .setTransformClass(User.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("user_name", mobile)
                .setParam("pass_word", password)
                .setParam("nick_name", nick_name)
                .setParam("code", auth_code)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_POST, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Asks for a code via an uncached GET to User/sendCode. Even a successful Result carries a
     * status word in its content, and that word decides which message the view gets. An
     * unsuccessful Result always shows the generic send-failure string.
     */
    @Override
    public void sendRegisterCode(final Context context, String mobile) {
        RequestBuilder builder = new RequestBuilder(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> stringResult) {
                if (stringResult.isSuccess()) {
                    // Example: the content "send_num_error" becomes the
                    // reg_auth_code_send_num_error string. Any value not listed here reaches
                    // onRegisterCodeResult unchanged.
                    switch (stringResult.getContent()) {
                        case "not_to_time":
                            mView.onRegisterCodeResult(context.getString(R.string.reg_auth_code_not_to_time));
                            break;
                        case "mobile_is_error":
                            mView.onRegisterCodeResult(context.getString(R.string.reg_auth_code_mobile_is_error));
                            break;
                        case "send_num_error":
                            mView.onRegisterCodeResult(context.getString(R.string.reg_auth_code_send_num_error));
                            break;
                        case "send_error":
                            mView.onRegisterCodeResult(context.getString(R.string.reg_auth_code_send_error));
                            break;
                        default:
                            mView.onRegisterCodeResult(stringResult.getContent());
                            break;
                    }

                } else {
                    mView.onRegisterCodeResult(context.getString(R.string.reg_auth_code_send_fail));
                }
            }
        });
        builder.setUrl("User/sendCode")
                .setTransformClass(String.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("mobile", mobile)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

}
