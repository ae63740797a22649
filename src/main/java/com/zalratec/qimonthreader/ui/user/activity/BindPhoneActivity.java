/*
 * Lets the user bind or change a phone number. One button sends a verification code and starts a
 * countdown on it, and the other submits the number and the code. Both inputs are checked before
 * any presenter call, and the presenter answers through onBindPhoneCodeResult, onError or
 * refreshUI. The encrypted user id is read once in init from shared preferences and sent with the
 * bind request. On success the screen returns the new number to its caller.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.contract.user.BindPhoneContract;
import com.zalratec.qimonthreader.presenter.user.BindPhonePresenter;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.RegisterAuthCodeCountDownTimer;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.zalratec.qimonthreader.utils.SoftInputUtils;
import com.yatatsu.autobundle.AutoBundleField;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneContract.View {

    private RegisterAuthCodeCountDownTimer authCodeCountDownTimer;
    /**
     * Value of type that selects the change-phone texts; any other value shows the bind texts.
     */
    public static final int CHANGE = 0;
    /**
     * Filled from the launching intent's extras by the bundle helper.
     */
    @AutoBundleField
    int type;
    private String encryptId;

    @BindView(R.id.bindPhoneBtn)
    TextView bindPhoneBtn;

    @BindView(R.id.userPhone)
    EditText userPhone;
    @BindView(R.id.userCode)
    EditText userCode;
    @BindView(R.id.getCodeTv)
    TextView getCodeTv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_phone;
    }

    @Override
    public void init() {

        showBackButton(R.mipmap.ic_back_btn);
        if (type == CHANGE) {
            setTitleText(getString(R.string.change_phone_btn));
            bindPhoneBtn.setText(R.string.submit_change);
        } else {
            setTitleText(getString(R.string.bind_phone));
            bindPhoneBtn.setText(R.string.submit_bind);
        }
        encryptId = SharePreferenceUtils.getString(this, "QIMONTH", "encryptId");
    }

    @Override
    public void requestData() {

    }


    @OnClick({R.id.getCodeTv, R.id.bindPhoneBtn})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.getCodeTv:
                if (CommonUtils.mobileIsRightByRegister(this, userPhone)) {
                    SoftInputUtils.hideSoftInput(this);
                    // The timer is made once and reused. Calling cancel before start restarts the
                    // countdown from the beginning on each valid tap.
                    if (authCodeCountDownTimer == null) {
                        authCodeCountDownTimer = new RegisterAuthCodeCountDownTimer(this, getCodeTv);
                    }
                    authCodeCountDownTimer.cancel();
                    authCodeCountDownTimer.start();

                    // The countdown starts before the send request returns, so it runs even when
                    // sending fails.
                    mPresenter.sendBindPhoneCode(this, userPhone.getText().toString());

                }

                break;
            case R.id.bindPhoneBtn:
                SoftInputUtils.hideSoftInput(this);
                if (CommonUtils.mobileIsRightByRegister(this, userPhone)
                        && CommonUtils.authCodeIsRightByRegister(this, userCode)) {
                    showLoadingDialog();
                    mPresenter.requestBindPhoneCode(this, encryptId, userPhone.getText().toString(), userCode.getText().toString());
                    break;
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
        // Stops the countdown so it no longer ticks once the screen is destroyed.
        if (authCodeCountDownTimer != null) {
            authCodeCountDownTimer.cancel();
        }
    }

    @Override
    public void onBindPhoneCodeResult(String message) {
        hideLoadingDialog();
        showToast(message);
    }

    @Override
    public void refreshUI() {
        hideLoadingDialog();
        Intent intent = new Intent();
        // The caller receives the submitted number under the key mobile, together with RESULT_OK.
        intent.putExtra("mobile", userPhone.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError(String message) {
        hideLoadingDialog();
        showToast(message);
    }

}
