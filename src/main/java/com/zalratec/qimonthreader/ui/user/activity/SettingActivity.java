/*
 * Settings screen that shows the app version name and handles taps on its menu rows in
 * onMenuClick. Clearing the cache shows a loading dialog and starts ClearCacheUtils with this
 * screen's handler, which later gets a CACHE_DELETE message carrying a boolean result and hides
 * the dialog with a success or failure toast. The help, disclaimer and user-agreement rows open
 * ReaderWebActivity with ApiUrl.URL_DOMAIN plus a fixed path and a title from string resources.
 * Logging out deletes the current user record, opens LoginActivity and finishes this screen.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiUrl;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.common.AppContext;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.ui.main.activity.ReaderWebActivityAutoBundle;
import com.zalratec.qimonthreader.utils.ClearCacheUtils;
import com.zalratec.qimonthreader.utils.CommonUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.versionCode)
    TextView versionCode;

    /**
     * Shared by the web-page cases. It only holds the last intent built and is reused on each tap.
     */
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.setting_title));
        showBackButton(R.mipmap.ic_back_btn);
        String versionName = AppContext.getVersionName(this);
        // The version name is filled into the version_code format string, so that resource must
        // take one string argument.
        versionCode.setText(getString(R.string.version_code, versionName));
    }

    @Override
    public void requestData() {

    }


    @OnClick({R.id.clearRl, R.id.helpCenterRl, R.id.getSuggestRl,
            R.id.disclaimerRl, R.id.getLoveRl, R.id.userProtocoleRl, R.id.userExitRl})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.clearRl://清除缓存
                // The dialog shown here stays up until the handler below receives CACHE_DELETE.
                showLoadingDialog();
                ClearCacheUtils cacheUtils = new ClearCacheUtils(handler);
                cacheUtils.start();
                break;
            case R.id.helpCenterRl://帮助中心
                // The target URL is the domain constant with a fixed path appended, for example
                // URL_DOMAIN + "User/helpList".
                intent = ReaderWebActivityAutoBundle.createIntentBuilder(ApiUrl.URL_DOMAIN + "User/helpList")
                        .title(getString(R.string.help_center)).build(this);
                startActivity(intent);
                break;
            case R.id.getSuggestRl://给我们提意见
                CommonUtils.startActivity(this, FeedBackActivity.class);
                break;
            case R.id.disclaimerRl://免责声明
                intent = ReaderWebActivityAutoBundle.createIntentBuilder(ApiUrl.URL_DOMAIN + "User/disclaimer")
                        .title(getString(R.string.disclaimer)).build(this);
                startActivity(intent);
                break;
            case R.id.getLoveRl://喜欢好评
                showToast("给柒月点赞");
                break;
            case R.id.userProtocoleRl://用户协议
                intent = ReaderWebActivityAutoBundle.createIntentBuilder(ApiUrl.URL_DOMAIN + "User/userAgreement")
                        .title(getString(R.string.user_protocol)).build(this);
                startActivity(intent);
                break;
            case R.id.userExitRl://退出登录
                // Removes whichever record getCurrentUser returns, then finishing this screen
                // after starting LoginActivity means Back does not return to settings.
                UserDbUtil.deleteUser(this, UserDbUtil.getCurrentUser(this));
                CommonUtils.startActivity(this, LoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * Built as a field initializer during activity construction, so it runs on the main thread and
     * handleMessage can touch views and dialogs. The annotation only silences the lint warning
     * about an anonymous Handler holding the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10001: cache clearing finished, obj holds the result
            if (msg.what == ClearCacheUtils.CACHE_DELETE) {
                // msg.obj must be a Boolean: the cast-and-unbox throws ClassCastException for any
                // other type and NullPointerException for null.
                boolean isSuccess = (boolean) msg.obj;
                hideLoadingDialog();
                if (isSuccess) {
                    showToast(R.string.clear_cache_success);
                } else {
                    showToast(R.string.clear_cache_fail);
                }
            }
        }
    };

}
