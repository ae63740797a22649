// Stand-in for the QQ wallet SDK's payment answer.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    /** 0 paid, -1 cancelled by the user. */
    public int retCode;
    /** Whether the wallet answered the request (retCode says how). */
    public boolean answered;

    public boolean isSuccess() {
        return answered;
    }

    /** The stand-in wallet never hands a payment on to WeChat. */
    public boolean isPayByWeChat() {
        return false;
    }
}
