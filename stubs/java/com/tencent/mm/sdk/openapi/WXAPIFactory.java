// Stand-in for the WeChat SDK's factory: plays a WeChat app that signs in a local stand-in account and never takes a payment.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

/**
 * Hands back a handle that never reaches the real app: each request is answered at once by
 * starting the calling app's own .wxapi activity, with sign-in always succeeding and payment
 * always cancelled.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored here, whereas the SDK uses them to register the app and
     * to check the real app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    // Answers go to the app's .wxapi entry activities, as WeChat's would.
    private static final class StandInApi implements IWXAPI {
        private static final String EXTRA_TYPE = "_wxapi_command_type";
        private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
        private static final String EXTRA_CODE = "_wxapi_sendauth_resp_code";
        // The API level of the WeChat app played here; it supports payment.
        private static final int SUPPORT_API = 0x22000001;
        // The stand-in account: made at first use, kept for the life of the process.
        private static String account;

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return SUPPORT_API;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent().putExtra(EXTRA_TYPE, req.getType());
            String entry;
            if (req instanceof SendAuth.Req) {
                entry = ".wxapi.WXEntryActivity";
                // The code is the same account id on every sign-in, not a one-time code from the
                // web API as the SDK gives.
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK).putExtra(EXTRA_CODE, account());
            } else if (req instanceof PayReq) {
                entry = ".wxapi.WXPayEntryActivity";
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            } else {
                return false;
            }
            intent.setClassName(context, context.getPackageName() + entry);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    resp = auth;
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(resp);
            return true;
        }

        private static synchronized String account() {
            if (account == null) {
                account = "wx" + UUID.randomUUID().toString().replace("-", "");
            }
            return account;
        }
    }
}
