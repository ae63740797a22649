// Stand-in for the QQ wallet SDK's answer base class.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
}
