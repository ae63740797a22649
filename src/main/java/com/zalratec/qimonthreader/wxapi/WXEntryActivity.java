/*
 * Runs the second half of a WeChat login after the WeChat client returns an authorization response
 * to this activity. A successful response triggers two chained network calls: the auth code is
 * exchanged for an access token, and that token plus openid then fetch the user's profile, which
 * goes to the statically registered OtherLoginListener. Both requests are added to the statically
 * registered RxManager, so setWeChatUserRespListenerAndRx must be called before the login is
 * started. A loading dialog covers the requests, and every outcome ends by finishing the activity.
 */
package com.zalratec.qimonthreader.wxapi;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiService;
import com.zalratec.qimonthreader.listener.OtherLoginListener;
import com.zalratec.qimonthreader.otherlogin.been.wechat.WeChatAccessToken;
import com.zalratec.qimonthreader.otherlogin.been.wechat.WeChatInfo;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.youngmanster.collectionlibrary.network.NetWorkCodeException;
import com.youngmanster.collectionlibrary.network.RetrofitManager;
import com.youngmanster.collectionlibrary.network.rx.RxManager;
import com.youngmanster.collectionlibrary.network.rx.RxSchedulers;
import com.youngmanster.collectionlibrary.network.rx.RxSubscriber;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class WXEntryActivity extends WXCallbackActivity {
    private Gson gson;
    protected CommonDialog loadingDialog;
    /**
     * Static so the values set before WeChat launches this activity are still there when it
     * starts; neither is null-checked before use.
     */
    private static RxManager rxManager;
    private static OtherLoginListener otherLoginListener;

    @Override
    public void onResp(BaseResp baseResp) {
        // reflectionToString logs every field of the response, including the auth code.
        LogUtils.infoF("baseResp:%s", ToStringBuilder.reflectionToString(baseResp));
        String result;
        // Only login responses are handled here; any other type goes to the parent handler, and
        // this activity then closes.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "用户拒绝授权：" + baseResp.errCode;
                    LogUtils.info(result);
                    showToast("用户拒绝授权");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "用户取消：" + baseResp.errCode;
                    LogUtils.info(result);
                    showToast("用户取消授权");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The activity stays open on success; finish() is called from the request
                    // callbacks once the chain ends or fails.
                    showLoadingDialog();
                    getAccessToken(baseResp);
                    break;
                // Any other error code gets the generic failure toast.
                default:
                    showToast(R.string.wx_LoginResultEmpty);
                    finish();
                    break;
            }
        } else {
            super.onResp(baseResp);
            finish();
        }
    }

    /**
     * 通过code值去获取access_token
     *
     * @param baseResp
     */
    private void getAccessToken(BaseResp baseResp) {
        gson = new Gson();
        // This cast is valid because onResp only calls this method for COMMAND_SENDAUTH responses.
        String code = ((SendAuth.Resp) baseResp).code;
        LogUtils.infoF("code:%s", code);
        // Query parameters for the authorization_code grant: the app credentials plus the one-time
        // code from the client.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appid", "YOUR_WECHAT_APP_ID");
        map.put("secret", "YOUR_WECHAT_APP_SECRET");
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        // The endpoint is passed as a full URL, so it does not rely on the service's base URL.
        DisposableObserver<WeChatAccessToken> subscriber = RetrofitManager.getNoCacheApiService(ApiService.class).getWeChatAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token", map)
                .compose(RxSchedulers.<WeChatAccessToken>io_main())
                .subscribeWith(new RxSubscriber<WeChatAccessToken>() {
                    @Override
                    public void _onNext(WeChatAccessToken weChatAccessToken) {
                        //通过获取到的access_token去获取用户相关信息
                        getUserInfo(weChatAccessToken);
                    }

                    @Override
                    public void _onError(NetWorkCodeException.ResponseThrowable e) {
                        // On failure the dialog is hidden and the activity is closed, so the user
                        // is not left on an empty screen.
                        showToast(R.string.wx_LoginResultEmpty);
                        hideLoadingDialog();
                        finish();
                    }

                    @Override
                    public void _onComplete() {
                    }
                });
        // Registering with the shared RxManager lets its owner dispose of the request; if the
        // setter was never called, this throws NullPointerException.
        rxManager.addObserver(subscriber);
    }

    /**
     * 通过上一步获取的access_token去获取用户信息
     *
     * @param weChatAccessToken
     */
    private void getUserInfo(WeChatAccessToken weChatAccessToken) {
        // Both values come from the token response of the previous step.
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", weChatAccessToken.getAccess_token());
        map.put("openid", weChatAccessToken.getOpenid());
        DisposableObserver<WeChatInfo> subscriber = RetrofitManager.getNoCacheApiService(ApiService.class).getWeChatInfo("https://api.weixin.qq.com/sns/userinfo", map)
                .compose(RxSchedulers.<WeChatInfo>io_main())
                .subscribeWith(new RxSubscriber<WeChatInfo>() {
                    @Override
                    public void _onNext(WeChatInfo weChatInfo) {
                        // The dialog is hidden before the listener gets the profile, and the
                        // activity closes last.
                        hideLoadingDialog();
                        otherLoginListener.getWeChatInfo(weChatInfo);
                        finish();
                    }

                    @Override
                    public void _onError(NetWorkCodeException.ResponseThrowable e) {
                        showToast(R.string.wx_LoginResultEmpty);
                        hideLoadingDialog();
                        finish();
                    }

                    @Override
                    public void _onComplete() {
                    }
                });
        rxManager.addObserver(subscriber);
    }

    /**
     * 微信登录成功后回调
     *
     * @param weChatUserRespListener
     * @param rxm
     */
    public static void setWeChatUserRespListenerAndRx(OtherLoginListener weChatUserRespListener, RxManager rxm) {
        // Both values overwrite whatever an earlier login registered.
        otherLoginListener = weChatUserRespListener;
        rxManager = rxm;
    }

    /**
     * 带Res资源的显示Toast
     *
     * @param resId
     */
    public void showToast(@StringRes int resId) {

        showToast(getString(resId));
    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * show loading dialog.
     *
     */
    public void showLoadingDialog() {
        // Uses the default loading text resource.
        showLoadingDialog(R.string.load_ing);
    }

    public void showLoadingDialog(@StringRes int resId) {
        showLoadingDialog(getString(resId));
    }

    /**
     * 显示加载对话框
     *
     * @param msg
     */
    public void showLoadingDialog(final String msg) {
        // Posted to the UI thread because dialogs must be shown and changed there, and callers may
        // run on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created once and reused, so repeated calls never stack up several dialogs.
                if (loadingDialog == null) {
                    // 3: loading dialog type
                    loadingDialog = new CommonDialog(WXEntryActivity.this, 3, msg);
                }
                // The isShowing check avoids a second show() call, and the isFinishing check
                // avoids showing a dialog on a window that is being torn down.
                if (!loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers a hide that comes before any show, as in the error paths.
                if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
