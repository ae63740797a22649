/*
 * First step of password recovery: the user enters a phone number, requests a verification code,
 * then continues to FindPassWordActivity. Requesting a code validates the phone format, hides the
 * keyboard, restarts a countdown on the code button and asks the presenter to send the code; the
 * presenter reports back through onVerificationCodeResult or onError, and both show a toast. The
 * Next button checks the phone and code formats locally and starts the next step for a result.
 * This screen finishes itself only when that step returns RESULT_OK under REQUEST_CODE.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.contract.user.VerificationPhoneContract;
import com.zalratec.qimonthreader.presenter.user.VerificationPhonePresenter;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.RegisterAuthCodeCountDownTimer;
import com.zalratec.qimonthreader.utils.SoftInputUtils;

/**
 * 功能：找回密码第一步
 */

public class VerificationPhoneActivity extends BaseActivity<VerificationPhonePresenter> implements VerificationPhoneContract.View {

    @BindView(R.id.userPhone)
    EditText userPhone;
    @BindView(R.id.userCode)
    EditText userCode;
    @BindView(R.id.getCodeTv)
    TextView getCodeTv;
    @BindView(R.id.bindPhoneBtn)
    TextView bindPhoneBtn;

    /**
     * Created lazily on the first valid code request and reused afterwards; it drives the
     * countdown shown on getCodeTv.
     */
    private RegisterAuthCodeCountDownTimer authCodeCountDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_phone;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.forget_pass_tip));
        showBackButton(R.mipmap.ic_back_btn);
        bindPhoneBtn.setText(R.string.next_tip);
    }

    @Override
    public void requestData() {

    }


    @OnClick({R.id.getCodeTv, R.id.bindPhoneBtn})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.getCodeTv://获取验证码
                if (CommonUtils.mobileIsRightByRegister(this, userPhone)) {
                   //隐藏软键盘
                    SoftInputUtils.hideSoftInput(VerificationPhoneActivity.this);
                    if (authCodeCountDownTimer == null) {
                        authCodeCountDownTimer = new RegisterAuthCodeCountDownTimer(this, getCodeTv);
                    }
                    // Cancelling before starting makes each new request restart the countdown from
                    // its full length instead of overlapping a running one.
                    authCodeCountDownTimer.cancel();
                    authCodeCountDownTimer.start();
                    // The countdown is already running when the request goes out, so it keeps
                    // counting whether the presenter reports success or an error.
                    mPresenter.sendVerificationPhoneCode(this, userPhone.getText().toString());
                }
                break;
            case R.id.bindPhoneBtn://下一步
                //隐藏软键盘
                SoftInputUtils.hideSoftInput(VerificationPhoneActivity.this);
                // The code is checked only locally here. Phone and code both go to the next step,
                // which reports back under REQUEST_CODE.
                if (CommonUtils.mobileIsRightByRegister(this, userPhone) && CommonUtils.authCodeIsRightByRegister(this, userCode)) {
                    CommonUtils.startActivityFResult(this, FindPassWordActivityAutoBundle.createIntentBuilder(userPhone.getText().toString(), userCode.getText().toString()).build(this), REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Keyboard hiding comes after the default back handling, which has already started
        // finishing the activity.
        super.onBackPressed();
        //隐藏软键盘
        SoftInputUtils.hideSoftInput(VerificationPhoneActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if no valid code request was made; cancelling it stops further ticks
        // on the code view after the screen is gone.
        if (authCodeCountDownTimer != null) {
            authCodeCountDownTimer.cancel();
        }
    }

    @Override
    public void onVerificationCodeResult(String msg) {
        showToast(msg);
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    /**
     * Passed with the intent for the next step and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves this screen open so the user can edit the phone or
        // code and try again.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
