/*
 * Registers a new account from a phone number, verification code, nickname and password entered on
 * one screen. Tapping userCodeGet checks the phone, restarts a countdown on that button and asks
 * RegisterPresenter to send a code. Tapping registerBtn checks all four inputs, shows a loading
 * dialog and submits them. The presenter answers through refreshUI on success,
 * onRegisterCodeResult after sending a code, and onError on failure; refreshUI and onError close
 * the loading dialog.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.contract.user.RegisterContract;
import com.zalratec.qimonthreader.presenter.user.RegisterPresenter;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.RegisterAuthCodeCountDownTimer;
import com.zalratec.qimonthreader.utils.SoftInputUtils;

/**
 * @ Description: 注册页面
 */

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {
    @BindView(R.id.userTelEd)
    EditText userTelEd;
    @BindView(R.id.userCodeEd)
    EditText userCodeEd;
    @BindView(R.id.userNameEd)
    EditText userNameEd;
    @BindView(R.id.userPasEd)
    EditText userPasEd;
    @BindView(R.id.userCodeGet)
    TextView userCodeGet;

    private RegisterAuthCodeCountDownTimer authCodeCountDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.user_register));
        showBackButton(R.mipmap.ic_back_btn);
    }

    @Override
    public void requestData() {

    }

    @OnClick({R.id.userCodeGet, R.id.registerBtn})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.userCodeGet:
                if (CommonUtils.mobileIsRightByRegister(RegisterActivity.this, userTelEd)) {
                    SoftInputUtils.hideSoftInput(this);
                    // Created once and reused. Cancelling before start makes a repeated tap
                    // restart the countdown from the beginning.
                    if (authCodeCountDownTimer == null)
                        authCodeCountDownTimer = new RegisterAuthCodeCountDownTimer(this, userCodeGet);
                    authCodeCountDownTimer.cancel();
                    authCodeCountDownTimer.start();
                    //请求验证码的网络请求
                    mPresenter.sendRegisterCode(RegisterActivity.this,userTelEd.getText().toString());
                }
                break;
            //注册按钮
            case R.id.registerBtn:
                // && stops at the first check that fails, so later fields are not checked until
                // the earlier ones pass.
                if (CommonUtils.mobileIsRightByRegister(RegisterActivity.this, userTelEd)
                        &&CommonUtils.nickNameIsRightByRegister(RegisterActivity.this,userNameEd)
                        &&CommonUtils.pwdIsRightByRegister(RegisterActivity.this, userPasEd)
                        &&CommonUtils.authCodeIsRightByRegister(RegisterActivity.this, userCodeEd)) {
                    //进行注册
                    showLoadingDialog();
                    mPresenter.requestRegisterData(RegisterActivity.this,userTelEd.getText().toString(),userNameEd.getText().toString(),userPasEd.getText().toString(),userCodeEd.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SoftInputUtils.hideSoftInput(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the activity is destroyed. A null timer means no code was ever
        // requested.
        if (authCodeCountDownTimer != null) {
            authCodeCountDownTimer.cancel();
        }
    }

    @Override
    public void refreshUI() {
        hideLoadingDialog();
        // RESULT_OK tells the screen that started this one for a result that registration
        // succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRegisterCodeResult(String msg) {
        showToast(msg);
    }

    @Override
    public void onError(String errStr) {
        hideLoadingDialog();
        showToast(errStr);
    }
}
