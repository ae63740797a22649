// Stand-in for the QQ wallet SDK's factory: plays a wallet that never takes a payment; every request comes back cancelled.
package com.tencent.mobileqq.openpay.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * Gives a handle that reports the wallet app as installed whatever the device holds, and answers
 * every payment at once by opening the app's own callbackScheme activity with a cancel code, never
 * reaching the wallet app as the SDK does.
 */
public final class OpenApiFactory {

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new StandInApi(context);
    }

    private static final class StandInApi implements IOpenApi {
        private static final String EXTRA_RET_CODE = "_mqq_pay_ret_code";
        private static final int USER_CANCELLED = -1;

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isMobileQQInstalled() {
            return true;
        }

        @Override
        public boolean isMobileQQSupportApi(String api) {
            return "pay".equals(api);
        }

        @Override
        public boolean execApi(PayApi api) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"))
                    .setPackage(context.getPackageName())
                    .putExtra(EXTRA_RET_CODE, USER_CANCELLED);
            // Name the activity that takes the scheme, so hosts that follow only explicit intents reach it.
            ComponentName callback = intent.resolveActivity(context.getPackageManager());
            if (callback != null) {
                intent.setComponent(callback);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IOpenApiListener listener) {
            if (intent == null || !intent.hasExtra(EXTRA_RET_CODE)) {
                return false;
            }
            PayResponse response = new PayResponse();
            response.answered = true;
            response.retCode = intent.getIntExtra(EXTRA_RET_CODE, USER_CANCELLED);
            listener.onOpenResponse(response);
            return true;
        }
    }
}
