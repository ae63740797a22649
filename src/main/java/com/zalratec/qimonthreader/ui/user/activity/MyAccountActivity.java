/*
 * Account screen: init shows the current user's gold and book-card counts from the local user
 * record and sizes the recommendation banner, and requestData asks the presenter for a
 * recommendation. refreshRecommend and onError set isClick, which decides whether tapping the
 * banner opens the recommendation's URL in the web reader. The other rows open the recharge,
 * recharge-record, consumption-record and help-center screens.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiUrl;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.MyAccountRecommendInfo;
import com.zalratec.qimonthreader.been.User;
import com.zalratec.qimonthreader.contract.user.MyAccountContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.presenter.user.MyAccountPresenter;
import com.zalratec.qimonthreader.ui.main.activity.ReaderWebActivityAutoBundle;
import com.zalratec.qimonthreader.ui.main.activity.RechargeWebViewActivity;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.DisplayUtil;
import com.zalratec.qimonthreader.utils.GlideUtil;

/**
 * @info 我的账户
 */
public class MyAccountActivity extends BaseActivity<MyAccountPresenter> implements MyAccountContract.View {
    @BindView(R.id.bookCouponNum)
    TextView bookCouponNum;
    @BindView(R.id.goldNum)
    TextView goldNum;
    @BindView(R.id.recommendIv)
    ImageView recommendIv;
    private User user;
    private MyAccountRecommendInfo result;

    private int mScreenWidth;
    private int mHeadHeight;
    /**
     * True only while a recommendation has loaded; it guards the banner tap, which reads
     * result.getUrl().
     */
    private boolean isClick = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.userAccount_title));
        showBackButton(R.mipmap.ic_back_btn);

        mScreenWidth = DisplayUtil.getScreenWidthPixels(this);
        // The banner is half as tall as the screen is wide; for example, a screen 1080 px wide
        // gives a banner 540 px high.
        mHeadHeight = mScreenWidth * 8 / 16;
        ViewGroup.LayoutParams recommendIvLayoutParams = recommendIv.getLayoutParams();
        recommendIvLayoutParams.height = mHeadHeight;

        // Requires a stored current user; the counts show what was stored locally and are not
        // reloaded from the server here.
        user = UserDbUtil.getCurrentUser(this);
        goldNum.setText(user.getGold() + "");
        bookCouponNum.setText(user.getBookCard() + "");
    }

    @Override
    public void requestData() {
        mPresenter.requestRecommend();
    }

    @OnClick({R.id.recommendIv, R.id.rechargeTv, R.id.RechargeRecordRl, R.id.ConsumeRecordRl, R.id.HelpCenterRl})
    public void onMenClick(View view) {
        switch (view.getId()) {
            case R.id.recommendIv://活动推荐
                // Without a loaded recommendation the tap does nothing, which also keeps result
                // from being read while it is still null.
                if (isClick)
                    startActivity(ReaderWebActivityAutoBundle.createIntentBuilder(result.getUrl()).title("活动推荐").build(this));
                break;
            case R.id.rechargeTv://充值
                startPayAct();
                break;
            case R.id.RechargeRecordRl://充值记录
                CommonUtils.startActivity(this, RechargeRecordActivity.class);
                break;
            case R.id.ConsumeRecordRl://消费记录
                CommonUtils.startActivity(this, ConsumeRecordActivity.class);
                break;
            case R.id.HelpCenterRl://帮助中心
                // The help center is a web page under ApiUrl.URL_DOMAIN, opened in the same web
                // reader as the recommendation.
                startActivity(ReaderWebActivityAutoBundle.createIntentBuilder(ApiUrl.URL_DOMAIN + "User/helpList").title(getString(R.string.help_center)).build(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshRecommend(MyAccountRecommendInfo result) {
        if (result != null) {
            isClick = true;
            this.result = result;
            GlideUtil.loadImg(this, this.result.getImg(), R.mipmap.task_default, recommendIv);
        } else {
            // A null response shows the no-network image and turns off the banner tap, the same as
            // onError does.
            isClick = false;
            recommendIv.setImageResource(R.mipmap.icon_no_network);
        }
    }

    @Override
    public void onError(String msg) {
        isClick = false;
        recommendIv.setImageResource(R.mipmap.icon_no_network);
        showToast(msg);
    }

    /**
     * startPayAct
     * 启动充值页面
     */
    public void startPayAct() {
        Intent intent = new Intent(this, RechargeWebViewActivity.class);
        // The Bundle is empty, so the recharge screen receives no extras.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
        // The custom slide-in and fade-out animations take effect because this call comes right
        // after startActivity.
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }
}
