/*
 * Receives WeChat's pay response together with the order it belongs to, so both arrive in one
 * call.
 */
package com.zalratec.qimonthreader.listener;

import com.zalratec.qimonthreader.otherlogin.been.wechat.WeChatPayOrder;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付结果回调。
 */
public interface WeChatPayRespListener {
    void onGetPayStatus(BaseResp baseResp, WeChatPayOrder weChatPayOrder);
}
