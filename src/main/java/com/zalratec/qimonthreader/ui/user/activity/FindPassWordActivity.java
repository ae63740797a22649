/*
 * Final step of password recovery. It takes the mobile number and the verification code from the
 * launching intent, checks the new password and its confirmation, and submits them through the
 * presenter. AutoBundle.bind in init must run before a click, since the request uses both fields.
 * On success the screen returns RESULT_OK and finishes; on failure it stays open and shows the
 * message.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.contract.user.FindPassWordContract;
import com.zalratec.qimonthreader.presenter.user.FindPassWordPresenter;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.SoftInputUtils;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

/**
 * 找回密码Activity
 */

public class FindPassWordActivity extends BaseActivity<FindPassWordPresenter> implements FindPassWordContract.View {
    //输入密码
    @BindView(R.id.inputNewPass)
    EditText inputNewPass;
    //确认密码
    @BindView(R.id.input_again_pass)
    EditText submitPass;


   /**
    * Filled from the "mobile" and "code" extras by AutoBundle.bind; binding throws if either key
    * is absent.
    */
   @AutoBundleField public String mobile;//手机
   @AutoBundleField public String code;//验证码


    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void init() {
        AutoBundle.bind(this);
        setTitleText(getString(R.string.forget_pass_tip));
        showBackButton(R.mipmap.ic_back_btn);

    }

    @Override
    public void requestData() {

    }

    @OnClick({R.id.bindPhoneBtn})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.bindPhoneBtn://完成
                SoftInputUtils.hideSoftInput(this);
                // The first check validates the new password alone, and the second compares it
                // with the confirmation field. Both must pass before the loading dialog and the
                // request start.
                if (CommonUtils.pwdIsRightByRegister(this, inputNewPass)
                        && CommonUtils.pwdIsRightByFind(this, inputNewPass, submitPass)) {
                    //提交新密码
                    showLoadingDialog();
                    // The password sent is the confirmation field's text.
                    mPresenter.findPassWordInfo(this, mobile,
                            submitPass.getText().toString(),code);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the default back handling has started closing the screen.
        SoftInputUtils.hideSoftInput(this);
    }


    //密码找回成功
    @Override
    public void refreshUI() {
        // RESULT_OK tells the launching screen that the reset succeeded before this one closes.
        showToast(R.string.find_pass_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(String msg) {
        hideLoadingDialog();
        showToast(msg);
    }
}
