// Stand-in for the Weibo SDK's users web API: answers the profile of the account the token signed in.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers on the main thread with no network call, giving only idstr, screen_name, gender and an
 * empty avatar_hd, unlike the SDK, which fetches the whole user from the web API.
 */
public class UsersAPI {

    private final Oauth2AccessToken token;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
        this.token = token;
    }

    public void show(final long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = String.valueOf(uid);
                if (token == null || !token.isSessionValid() || !id.equals(token.getUid())) {
                    listener.onWeiboException(new WeiboException("invalid token for user " + id));
                    return;
                }
                try {
                    listener.onComplete(new JSONObject()
                            .put("idstr", id)
                            .put("screen_name", "微博用户" + id.substring(id.length() - 4))
                            .put("gender", "m")
                            .put("avatar_hd", "")
                            .toString());
                } catch (JSONException e) {
                    listener.onWeiboException(new WeiboException(e.getMessage()));
                }
            }
        });
    }
}
