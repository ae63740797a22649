/*
 * Starts a WeChat, QQ or Weibo login and, once the platform grants access, fetches the user's
 * profile and hands it to the OtherLoginListener; getLoginParams later turns a filled
 * OtherUserInfo into the server's login parameters. QQ and Weibo are finished inside this class:
 * their listeners complete the token step and then request the profile, while the hosting activity
 * must forward its activity results to mSSOHandler and qqLoginListener. WeChat's answer arrives in
 * WXEntryActivity, which receives the listener and RxManager before the request is sent. For QQ
 * and Weibo, failures and cancels only show a toast and never reach the listener.
 */
package com.zalratec.qimonthreader.otherlogin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.listener.OtherLoginListener;
import com.zalratec.qimonthreader.otherlogin.been.OtherUserInfo;
import com.zalratec.qimonthreader.otherlogin.been.qq.QQUserInfo;
import com.zalratec.qimonthreader.otherlogin.been.weibo.WeiBoInfo;
import com.zalratec.qimonthreader.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youngmanster.collectionlibrary.network.rx.RxManager;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 第三方登录（微信、QQ、新浪微博）：授权后取得用户信息交给 OtherLoginListener，
 * 再由 getLoginParams 组成 User/thirdpartyLogin 的参数。
 */
public class OtherLoginManager {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WB_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WB_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String WB_SCOPE = "all";

    private final Activity activity;
    private final RxManager rxManager;
    private final OtherLoginListener otherLoginListener;
    /**
     * Shared by both inner listeners to parse the profile JSON strings into QQUserInfo and
     * WeiBoInfo.
     */
    private final Gson gson = new Gson();
    /**
     * Created on the first loginQQAuth and reused after that; QQLoginListener writes the openid
     * and token into it, so it must exist before any QQ callback runs.
     */
    private Tencent tencent;

    /** 微博 SSO 授权，LoginActivity.onActivityResult 转交结果 */
    public SsoHandler mSSOHandler;
    /** QQ 授权回调，LoginActivity.onActivityResult 经 Tencent.onActivityResultData 转交 */
    public IUiListener qqLoginListener;

    public OtherLoginManager(Activity activity, RxManager rxManager, OtherLoginListener otherLoginListener) {
        this.activity = activity;
        this.rxManager = rxManager;
        this.otherLoginListener = otherLoginListener;
        // Built here rather than per login, so the field is already non-null whenever the activity
        // forwards a QQ result to it.
        qqLoginListener = new QQLoginListener();
    }

    /**
     * 微信授权，结果由 WXEntryActivity 取得用户信息后回调 getWeChatInfo。
     */
    public void loginWeChatAuth() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        // Handed over before sendReq because the authorization answer arrives in WXEntryActivity,
        // not in this object.
        WXEntryActivity.setWeChatUserRespListenerAndRx(otherLoginListener, rxManager);
        SendAuth.Req req = new SendAuth.Req();
        // Profile scope, which the later user-info lookup needs.
        req.scope = "snsapi_userinfo";
        req.state = "qimonth_login";
        wxApi.sendReq(req);
    }

    public void loginQQAuth() {
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        }
        tencent.login(activity, "all", qqLoginListener);
    }

    public void loginWeiboAuth() {
        // A fresh handler for each login; the activity forwards its result to this field, so it
        // must stay set until the authorization finishes.
        mSSOHandler = new SsoHandler(activity, new AuthInfo(activity, WB_APP_KEY, WB_REDIRECT_URL, WB_SCOPE));
        mSSOHandler.authorize(new WeiboLoginListener());
    }

    /**
     * @param type 1 QQ，2 微博，3 微信；openid 为空时返回 null
     */
    public Map<String, Object> getLoginParams(OtherUserInfo info, int type) {
        // Without an openid there is nothing to log in with, so callers get null and must not send
        // the request.
        if (info == null || TextUtils.isEmpty(info.getOpenid())) {
            return null;
        }
        // Starts from the common request parameters and adds the login fields on top.
        Map<String, Object> params = ApiClient.getRequiredBaseParam();
        params.put("type", type);
        params.put("openid", info.getOpenid());
        // Each optional field goes out as an empty string when it is null, so every key is always
        // present; for example, a profile with an openid set and sex null sends sex as an empty
        // string.
        params.put("union_id", info.getUnion_id() == null ? "" : info.getUnion_id());
        params.put("nick_name", info.getNick_name() == null ? "" : info.getNick_name());
        params.put("sex", info.getSex() == null ? "" : info.getSex());
        params.put("face_img", info.getFace_img() == null ? "" : info.getFace_img());
        return params;
    }

    private void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * QQ 授权成功后设置 openid/token，再取用户信息。
     */
    private class QQLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            try {
                // A response that is not a JSONObject, or one missing any of the three keys, lands
                // in the catch below and shows the failure toast.
                JSONObject json = (JSONObject) response;
                final String openid = json.getString("openid");
                // The openid and token must be set on tencent before getQQToken is read below,
                // because the profile request is built from that token.
                tencent.setOpenId(openid);
                tencent.setAccessToken(json.getString("access_token"), json.getString("expires_in"));
                new UserInfo(activity, tencent.getQQToken()).getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object userInfo) {
                        // QQUserInfo has no openid field, so the one from the login response is
                        // passed alongside the parsed profile.
                        otherLoginListener.getQQUserInfo(gson.fromJson(userInfo.toString(), QQUserInfo.class), openid);
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtils.info("qq userInfo error:" + uiError.errorMessage);
                        showToast(R.string.other_login_fail);
                    }

                    @Override
                    public void onCancel() {
                        showToast(R.string.other_login_cancel);
                    }
                });
            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
                showToast(R.string.other_login_fail);
            }
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.info("qq login error:" + uiError.errorMessage);
            showToast(R.string.other_login_fail);
        }

        @Override
        public void onCancel() {
            showToast(R.string.other_login_cancel);
        }
    }

    /**
     * 微博授权成功后按 uid 取用户信息。
     */
    private class WeiboLoginListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
            // An invalid session stops here, before any profile request is made.
            if (!token.isSessionValid()) {
                showToast(R.string.other_login_fail);
                return;
            }
            // The profile is looked up by the uid from the token, parsed to a long, with the same
            // app key that was used for authorization.
            new UsersAPI(activity, WB_APP_KEY, token).show(Long.parseLong(token.getUid()), new RequestListener() {
                @Override
                public void onComplete(String response) {
                    otherLoginListener.getWeiBoInfo(gson.fromJson(response, WeiBoInfo.class));
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    LogUtils.info("weibo userInfo error:" + e.getMessage());
                    showToast(R.string.other_login_fail);
                }
            });
        }

        @Override
        public void onWeiboException(WeiboException e) {
            LogUtils.info("weibo login error:" + e.getMessage());
            showToast(R.string.other_login_fail);
        }

        @Override
        public void onCancel() {
            showToast(R.string.other_login_cancel);
        }
    }
}
