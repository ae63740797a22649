// Stand-in for the Weibo SDK's single sign-on: signs in a local stand-in account (made at first use, kept in memory), no Weibo app.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;

public class SsoHandler {

    private static String uid;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", account());
        values.putString("access_token", "wbtoken" + account());
        values.putString("expires_in", "157679999");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The stand-in answers authorize() directly, so no activity result carries a sign-in. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private static synchronized String account() {
        if (uid == null) {
            uid = String.valueOf(1000000000L + new Random().nextInt(Integer.MAX_VALUE));
        }
        return uid;
    }
}
