/*
 * Asks the server to send a verification code to a phone number and reports the outcome to the
 * verification view as a single message string. It makes the same uncached GET to User/sendCode as
 * the registration presenter, with the same base parameters and mobile field, and maps the reply
 * the same way. The only difference is that results go to onVerificationCodeResult. A change to
 * the server's status words has to be made in both presenters.
 */
package com.zalratec.qimonthreader.presenter.user;

import android.content.Context;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.user.VerificationPhoneContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class VerificationPhonePresenter extends VerificationPhoneContract.Presenter {

    /**
     * onNext does all the work on the reply. The Context captured here is used only to resolve
     * message strings.
     */
    @Override
    public void sendVerificationPhoneCode(final Context context, String mobile) {
        RequestBuilder builder = new RequestBuilder(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> stringResult) {
                if (stringResult.isSuccess()) {
                    // The four listed status words become localized strings, and any other content
                    // on a successful Result is shown as it is. An unsuccessful Result always
                    // gives the generic send-failure message in the else branch.
                    switch (stringResult.getContent()) {
                        case "not_to_time":
                            mView.onVerificationCodeResult(context.getString(R.string.reg_auth_code_not_to_time));
                            break;
                        case "mobile_is_error":
                            mView.onVerificationCodeResult(context.getString(R.string.reg_auth_code_mobile_is_error));
                            break;
                        case "send_num_error":
                            mView.onVerificationCodeResult(context.getString(R.string.reg_auth_code_send_num_error));
                            break;
                        case "send_error":
                            mView.onVerificationCodeResult(context.getString(R.string.reg_auth_code_send_error));
                            break;
                        default:
                            mView.onVerificationCodeResult(stringResult.getContent());
                            break;
                    }

                } else {
                    mView.onVerificationCodeResult(context.getString(R.string.reg_auth_code_send_fail));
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
