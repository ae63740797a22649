/*
 * Receives WeChat Pay results: the WeChat client launches or re-delivers an intent to this
 * activity, and the SDK handler decodes it into onResp. A successful payment is handed, together
 * with the order set earlier through the static setter, to the registered WeChatPayRespListener.
 * Cancel and error results only show a toast. The activity finishes after every response.
 */
package com.zalratec.qimonthreader.wxapi;

import android.content.Intent;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.listener.WeChatPayRespListener;
import com.zalratec.qimonthreader.otherlogin.been.wechat.WeChatPayOrder;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 描    述:  微信支付回调activity
 */

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI wxAPI;
    /**
     * Static so the listener and order set before payment starts are still there when WeChat
     * starts this activity.
     */
    private static WeChatPayRespListener weChatPayRespListener;
    private static WeChatPayOrder weChatPayOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_pay;
    }

    @Override
    public void init() {
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent decodes the launch intent and calls back into onReq or onResp on this
        // handler.
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    public void requestData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the newest intent rather than the one
        // that first started the activity.
        setIntent(intent);
        wxAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.infoF("baseResp:%s", ToStringBuilder.reflectionToString(baseResp));
        // Responses of any other type skip the switch but still close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //支付结束后发起请求查询支付结果
                    if (weChatPayRespListener != null) {
                        // The stored order is passed as is, so it is null if setWeChatPayOrder was
                        // never called.
                        weChatPayRespListener.onGetPayStatus(baseResp, weChatPayOrder);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast(R.string.wx_PayCancel);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    showToast(R.string.wx_PayError);
                    break;
                // Other error codes close the activity without any message.
                default:
                    break;
            }

        }
        finish();
    }

    /**
     * 设置微信支付回调
     *
     * @param weChatPayRespListener
     */
    public static void setWeChatPayRespListener(WeChatPayRespListener weChatPayRespListener) {
        WXPayEntryActivity.weChatPayRespListener = weChatPayRespListener;
    }

    /**
     * 设置微信购买的下单信息，方便在支付结果回调中，去发起订单状态查询请求
     *
     * @param weChatPayOrder
     */
    public static void setWeChatPayOrder(WeChatPayOrder weChatPayOrder) {
        WXPayEntryActivity.weChatPayOrder = weChatPayOrder;
    }
}
