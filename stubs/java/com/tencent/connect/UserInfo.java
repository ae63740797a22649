// Stand-in for the QQ SDK's user-info call: answers the profile of the stand-in account the token names.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers on the main thread with no network call, building the profile from the token's openid
 * alone, unlike the SDK, which fetches the user's real profile.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.getOpenId() == null || token.getAccessToken() == null) {
                    listener.onError(new UiError(-1, "not signed in", null));
                    return;
                }
                try {
                    String id = token.getOpenId();
                    listener.onComplete(new JSONObject()
                            .put("ret", 0)
                            .put("nickname", "QQ用户" + id.substring(Math.max(0, id.length() - 4)))
                            .put("gender", "男")
                            .put("figureurl_qq_2", ""));
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }
}
