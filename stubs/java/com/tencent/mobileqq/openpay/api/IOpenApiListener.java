// Stand-in for the QQ wallet SDK's callback for answers handed in by IOpenApi.handleIntent.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {

    void onOpenResponse(BaseResponse response);
}
