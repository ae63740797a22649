/*
 * Login screen that signs the user in with an account and password through the presenter, or
 * through WeChat, QQ or Weibo via an OtherLoginManager built in init from the presenter's
 * rxManager with this activity as listener. The third-party SDKs report back through
 * onActivityResult and the three get...Info callbacks. Each callback maps the provider's profile
 * into an OtherUserInfo and sends it to the presenter with a provider code. A successful login or
 * a successful registration sets RESULT_OK and finishes, so the screen that opened this one learns
 * that the user is signed in; errors close the loading dialog and show a toast.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.contract.user.LoginContract;
import com.zalratec.qimonthreader.listener.OtherLoginListener;
import com.zalratec.qimonthreader.otherlogin.OtherLoginManager;
import com.zalratec.qimonthreader.otherlogin.been.OtherUserInfo;
import com.zalratec.qimonthreader.otherlogin.been.qq.QQUserInfo;
import com.zalratec.qimonthreader.otherlogin.been.wechat.WeChatInfo;
import com.zalratec.qimonthreader.otherlogin.been.weibo.WeiBoInfo;
import com.zalratec.qimonthreader.presenter.user.LoginPresenter;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.SoftInputUtils;
import com.tencent.tauth.Tencent;

/**
 * @info 登录页面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView, OtherLoginListener {
    @BindView(R.id.userAccount)
    EditText userAccount;
    @BindView(R.id.userPas)
    EditText userPas;
    /**
     * Provider code sent with a third-party login, as set in the callbacks below: 1 for QQ, 2 for
     * Weibo, 3 for WeChat.
     */
    private int registerType;
    private OtherUserInfo otherUserInfo;
    /**
     * Request code for opening RegisterActivity; onActivityResult matches on it to close this
     * screen after a successful registration.
     */
    public static final int REGISTER_CODE = 1001;
    public static final int LOGIN_CODE = 1002;

    private OtherLoginManager otherLoginManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.user_login_tip));
        showBackButton(R.mipmap.ic_back_btn);
        // Must run before any social-login click or onActivityResult, because both use
        // otherLoginManager; mPresenter must already be set at this point.
        otherLoginManager = new OtherLoginManager(this, mPresenter.rxManager, this);
    }

    @Override
    public void requestData() {

    }

    @OnClick({R.id.loginBtn, R.id.forgetPass, R.id.registerTv})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.loginBtn://登录
                SoftInputUtils.hideSoftInput(this);
                // The request starts only when both the account check and the password check pass;
                // the loading dialog shown here is closed again by refreshUI or onError.
                if (CommonUtils.AccountIsRightByLogin(this, userAccount) && CommonUtils.pwdIsRightByLogin(this, userPas)) {
                    showLoadingDialog();
                    mPresenter.requestLoginData(this,userAccount.getText().toString(),userPas.getText().toString());
                }
                break;
            case R.id.forgetPass://忘记密码
                CommonUtils.startActivity(this, VerificationPhoneActivity.class);
                break;
            case R.id.registerTv://注册账号
                // Opened for a result so that a completed registration can finish this screen as
                // well.
                CommonUtils.startActivityFResult(this, RegisterActivity.class,REGISTER_CODE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.weChatLogin, R.id.QqLogin, R.id.SinaLogin})
    public void onLoginClick(View view) {
        switch (view.getId()) {
            case R.id.weChatLogin://微信
                otherLoginManager.loginWeChatAuth();
                break;
            case R.id.QqLogin://QQ
                otherLoginManager.loginQQAuth();
                break;
            case R.id.SinaLogin://微博
                otherLoginManager.loginWeiboAuth();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SoftInputUtils.hideSoftInput(this);
    }

    @Override
    public void refreshUI() {
        hideLoadingDialog();
        // RESULT_OK tells the screen that opened this one that the login succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(String msg) {
        hideLoadingDialog();
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration that returned RESULT_OK counts as being logged in, so this screen passes
        // the result on and closes.
        if (requestCode == REGISTER_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        // Every result, including one for REGISTER_CODE, is also handed to the SSO handler when
        // one exists, so that its authorization can complete.
        if (otherLoginManager.mSSOHandler != null) {
            otherLoginManager.mSSOHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 11101://QQ登录请求码
                // The Tencent SDK delivers the QQ result to the manager's qqLoginListener.
                Tencent.onActivityResultData(requestCode, resultCode, data, otherLoginManager.qqLoginListener);
                break;
            default:
                break;
        }
    }

    //新浪微博信息返回
    @Override
    public void getWeiBoInfo(WeiBoInfo info) {
        // Maps the Weibo profile: idstr becomes the openid, the union id is left empty, and an
        // empty or missing avatar is replaced by a default image address.
        showLoadingDialog();
        otherUserInfo = new OtherUserInfo();
        otherUserInfo.setOpenid(info.idstr);
        otherUserInfo.setNick_name(info.screen_name);
        otherUserInfo.setSex(info.gender);
        otherUserInfo.setFace_img(info.avatar_hd);
        otherUserInfo.setUnion_id("");
        if (!TextUtils.isEmpty(info.avatar_hd) && info.avatar_hd != null) {
            otherUserInfo.setFace_img(info.avatar_hd);
        } else {
            otherUserInfo.setFace_img("http://images.example/userImages/7.jpg");
        }
        registerType = 2;
        // getLoginParams is called once as a guard and again to build the request; when it returns
        // null, no login request is sent.
        if (otherLoginManager.getLoginParams(otherUserInfo, registerType) != null) {
            mPresenter.requestOtherLoginData(this, otherLoginManager.getLoginParams(otherUserInfo, registerType));
        }
    }

    //QQ信息返回
    @Override
    public void getQQUserInfo(QQUserInfo info, String openid) {
        // QQ supplies the openid separately from the profile; figureurl_qq_2 is used as the avatar
        // when it is present.
        otherUserInfo = new OtherUserInfo();
        otherUserInfo.setOpenid(openid);
        otherUserInfo.setNick_name(info.getNickname());
        otherUserInfo.setSex(info.getGender());
        otherUserInfo.setUnion_id("");
        if (!TextUtils.isEmpty(info.getFigureurl_qq_2()) && info.getFigureurl_qq_2() != null) {
            otherUserInfo.setFace_img(info.getFigureurl_qq_2());
        } else {
            otherUserInfo.setFace_img("http://images.example/userImages/7.jpg");
        }
        registerType = 1;
        if (otherLoginManager.getLoginParams(otherUserInfo, registerType) != null) {
            mPresenter.requestOtherLoginData(this, otherLoginManager.getLoginParams(otherUserInfo, registerType));
        }
    }

    //微信信息返回
    @Override
    public void getWeChatInfo(WeChatInfo info) {
        showLoadingDialog();
        otherUserInfo = new OtherUserInfo();
        otherUserInfo.setOpenid(info.getOpenid());
        // Only WeChat provides a real union id; the QQ and Weibo paths send an empty one.
        otherUserInfo.setUnion_id(info.getUnionid());
        otherUserInfo.setNick_name(info.getNickname());
        // The sex value is turned into text by appending an empty string, so 1 becomes "1".
        otherUserInfo.setSex(info.getSex() + "");
        otherUserInfo.setFace_img(info.getHeadimgurl());
        if (!TextUtils.isEmpty(info.getHeadimgurl()) && info.getHeadimgurl() != null) {
            otherUserInfo.setFace_img(info.getHeadimgurl());
        } else {
            otherUserInfo.setFace_img("http://images.example/userImages/7.jpg");
        }
        registerType = 3;
        if (otherLoginManager.getLoginParams(otherUserInfo, registerType) != null) {
            mPresenter.requestOtherLoginData(this, otherLoginManager.getLoginParams(otherUserInfo, registerType));
        }
    }
}
