/*
 * Collects feedback text and submits it through the presenter when the submit button is tapped.
 * CommonUtils.feedBackIsRightByEdit must accept the input before any request or loading dialog
 * starts. Both presenter outcomes, refreshUI and onError, hide the loading dialog and show the
 * returned message.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.contract.user.FeedBackContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.presenter.user.FeedBackPresenter;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.SoftInputUtils;

/**
 * 反馈Activity
 */

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackContract.View {
     @BindView(R.id.ed_FeedBack)
      EditText ed_FeedBack;


    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.feed_back_title));
        showBackButton(R.mipmap.ic_back_btn);

    }

    @Override
    public void requestData() {

    }

    @OnClick({ R.id.submit_feed})
    public void OnClick(View view) {
        // The keyboard is hidden before the id check, so any click routed here dismisses it.
        SoftInputUtils.hideSoftInput(this);
        switch (view.getId()) {


            case R.id.submit_feed:
                if (CommonUtils.feedBackIsRightByEdit(this,ed_FeedBack)){
                    showLoadingDialog();
                    // Sends the current user's encrypted uid and the entered text.
                    mPresenter.requestFeedBackData(UserDbUtil.getEcryptUid(),"",ed_FeedBack.getText().toString());

                }
                break;
        }
    }


    @Override
    public void refreshUI(String msg) {
        hideLoadingDialog();
            // On success the text stays in the field and the screen stays open.
            showToast(msg);
    }

    @Override
    public void onError(String msg) {
        hideLoadingDialog();
        showToast(msg);
    }
}
