// Stand-in for the QQ SDK's sign-in entry: signs in a local stand-in account (made at first use, kept in memory), no QQ app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private static String account;
    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The QQ SDK signs in through the QQ app or a web page. This stub shows nothing and posts a
     * fixed in-memory account to the main thread, ignoring scope.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final String openid;
        synchronized (Tencent.class) {
            if (account == null) {
                account = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            }
            openid = account;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(new JSONObject()
                            .put("ret", 0)
                            .put("openid", openid)
                            .put("access_token", "qqtoken" + openid)
                            .put("expires_in", "7776000"));
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        // expiresIn is dropped here, while the QQ SDK stores the expiry in the token along with
        // the access token.
        token.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** The stand-in answers login() directly, so no activity result carries a sign-in. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
