/*
 * Receives payment results returned by the QQ open-pay SDK and passes a completed payment to the
 * listener registered through the static setter. init creates the SDK API and applies it to the
 * launching intent. onNewIntent applies it to intents delivered to an existing instance, so init
 * must run before onNewIntent. Every response ends in finish.
 */
package com.zalratec.qimonthreader.qqapi;

import android.content.Intent;
import android.os.Bundle;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class CallbackActivity extends BaseActivity implements IOpenApiListener {

    private IOpenApi openApi;

    /**
     * Static, so a caller can register it before this activity starts. The last callback
     * registered replaces any earlier one.
     */
    private static QQPayRespListener qqPayRespListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {
        // 注册QQ支付回调
        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    public void requestData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the response being handled.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        if (response != null) {
            if (response instanceof PayResponse) {
                PayResponse payResponse = (PayResponse) response;
                // Only a successful pay response not paid by WeChat is checked further. retCode 0
                // notifies the listener, -1 shows the cancel toast and any other code shows the
                // order-error toast. Other pay responses close without a message.
                if (payResponse.isSuccess() && !payResponse.isPayByWeChat()) {

                    switch (payResponse.retCode) {
                        case 0:
                            qqPayRespListener.onGetQQPayStatus();
                            break;
                        case -1:
                            // 用户中途取消
                            showToast(R.string.qq_PayCancel);
                            break;
                        default:
                            showToast(R.string.qq_PayOrderJSONEmpty);
                            break;
                    }

                }
            } else {
                showToast(R.string.qq_PayCancel);
            }
        }
        finish();
    }

    public static void setQQPayRespListener(QQPayRespListener callback) {
        qqPayRespListener = callback;
    }


}
