/*
 * Holds one prepaid WeChat order and turns it into the PayReq the WeChat SDK receives.
 * createPayReq copies seven of the fields. outOrderId is not copied into the request and is only
 * available through getOutOrderId. Only packageValue has a setter here.
 */
package com.zalratec.qimonthreader.otherlogin.been.wechat;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 充值页传来的微信预支付订单，转成 PayReq 交给微信。
 */
public class WeChatPayOrder {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
    private String outOrderId;

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    /**
     * Builds a new PayReq on each call; any null field is passed through as null.
     */
    public PayReq createPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        return req;
    }

    @Override
    public String toString() {
        return "WeChatPayOrder{appId=" + appId + ", partnerId=" + partnerId + ", prepayId=" + prepayId
                + ", nonceStr=" + nonceStr + ", timeStamp=" + timeStamp + ", packageValue=" + packageValue
                + ", sign=" + sign + ", outOrderId=" + outOrderId + "}";
    }
}
