/*
 * Shows the signed-in user's profile (avatar, nickname, signature, gold and book-coupon counts)
 * over a header sized from the screen width, with links to account, recharge, history, messages
 * and an editor. init fills the views from the user stored in the local database. Each onResume
 * asks PersonalCenterPresenter for fresh data, which comes back through refreshUser. Saving a
 * signature runs sureEditSignature, then requestSignData, then refreshSign, then requestUserData,
 * then refreshUser, so the page is reloaded rather than patched locally. The user field supplies
 * the encryptId that every request uses.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.User;
import com.zalratec.qimonthreader.contract.user.PersonalCenterContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.presenter.user.PersonalCenterPresenter;
import com.zalratec.qimonthreader.ui.main.activity.RechargeWebViewActivity;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.DisplayUtil;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.zalratec.qimonthreader.utils.ReadSettingManager;
import com.zalratec.qimonthreader.widget.dialog.EditSignatureDialog;

/**
 * @ Description:个人中心页面Activity
 */
public class PersonalCenterActivity extends BaseActivity<PersonalCenterPresenter> implements PersonalCenterContract.View, EditSignatureDialog.EditSignatureDialogListener{

    @BindView(R.id.headRl)
    RelativeLayout headRl;
    @BindView(R.id.userHeadIv)
    ImageView userHeadIv;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userSignature)
    TextView userSignature;
    @BindView(R.id.goldCount)
    TextView goldCount;
    @BindView(R.id.bookCouponCount)
    TextView bookCouponCount;

    private EditSignatureDialog editSignatureDialog;
    private int mScreenWidth;
    private int mHeadHeight;
    /**
     * Current user, replaced by refreshUser. Its encryptId identifies the user in every presenter
     * request.
     */
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.userAccount_title));
        showBackButton(R.mipmap.ic_back_btn);
        mScreenWidth = DisplayUtil.getScreenWidthPixels(PersonalCenterActivity.this);
        // The header is half the screen width: 1080 px gives 1080 * 8 / 16 = 540 px. Integer
        // division truncates, so 1081 px also gives 540.
        mHeadHeight = mScreenWidth * 8 / 16;
        headRl.getLayoutParams().height = mHeadHeight;
        if (ReadSettingManager.getInstance().isAppNightMode(PersonalCenterActivity.this)) {
            headRl.setBackgroundResource(R.mipmap.ic_user_account_night);
        } else {
            headRl.setBackgroundResource(R.mipmap.icon_dialog_person);
        }
        // Loaded from the local database, so the page shows stored values until the request made
        // in onResume answers.
        user = UserDbUtil.getCurrentUser(PersonalCenterActivity.this);
        GlideUtil.loadImg(PersonalCenterActivity.this,user.getAvatar(),R.mipmap.ic_no_login,userHeadIv);
        userName.setText(user.getNickName());
        goldCount.setText(user.getGold() + "");
        bookCouponCount.setText(user.getBookCard() + "");
        // With a signature, the text is set and the hint cleared. Without one, only the hint is
        // set, and the view keeps whatever text the layout gave it.
        if(!TextUtils.isEmpty(user.getUserSign())){
            userSignature.setText(user.getUserSign());
            userSignature.setHint("");
        }else{
            userSignature.setHint(R.string.editor_signature);
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so counts changed on the recharge or account screens
        // are reloaded. The answer arrives in refreshUser or onError.
        mPresenter.requestUserData(PersonalCenterActivity.this,user.getEncryptId());
    }

    @OnClick({R.id.userAccountRl, R.id.rechargeTv, R.id.llSign,R.id.userReadHistoryRl,R.id.userMessageCenterRl})
    public void onMenuClick(View view) {
        // Only the five ids listed in @OnClick reach this switch. Any other id matches no case and
        // does nothing.
        switch (view.getId()) {
            //充值按钮
            case R.id.rechargeTv:
                startPayAct();
                break;
            //用户基本信息
            case R.id.userAccountRl:
                CommonUtils.startActivity(PersonalCenterActivity.this, MyAccountActivity.class);
                break;
            //编辑用户签名
            case R.id.llSign:
                // The dialog starts from the current signature and reports back to this activity
                // through sureEditSignature or cancelEditSignature.
                editSignatureDialog = EditSignatureDialog.newInstance(PersonalCenterActivity.this,user.getUserSign(),this);
                editSignatureDialog.show(getSupportFragmentManager(), "editSignatureDialog");
                break;
            //历史记录
            case R.id.userReadHistoryRl:
                CommonUtils.startActivity(PersonalCenterActivity.this, HistoryRecordActivity.class);
                break;
            //消息中心
            case R.id.userMessageCenterRl:
                CommonUtils.startActivity(PersonalCenterActivity.this, MessageCenterActivity.class);
                break;
        }
    }


    /**
     * 进入充值界面
     */
    public void startPayAct() {
        Intent intent = new Intent(PersonalCenterActivity.this, RechargeWebViewActivity.class);
        // An empty Bundle is attached, so the recharge page receives no extras.
        Bundle mBundle = new Bundle();
        intent.putExtras(mBundle);
        startActivity(intent);
        // Called right after startActivity so the transition uses the push-in and fade-out
        // animations.
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_account, menu);
        // Returning true makes the inflated menu_user_account items show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_editor:
                CommonUtils.startActivity(PersonalCenterActivity.this, EditorUserInfoActivity.class);
                break;
        }
        // Every item, including action_editor, still reaches the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void sureEditSignature(String signature) {
        // Only sends the new signature. The view is updated later, when refreshSign reloads the
        // user.
        mPresenter.requestSignData(PersonalCenterActivity.this,user.getEncryptId(),signature);
    }

    /**
     * Nothing to undo, since a signature is sent only on confirm.
     */
    @Override
    public void cancelEditSignature() {

    }

    @Override
    public void refreshUser(User user) {
        // Replacing the field means later requests and the signature dialog use the fresh user.
        this.user = user;
        GlideUtil.loadImg(PersonalCenterActivity.this,user.getAvatar(),R.mipmap.ic_no_login,userHeadIv);
        userName.setText(user.getNickName());
        goldCount.setText(user.getGold() + "");
        bookCouponCount.setText(user.getBookCard() + "");
        if(!TextUtils.isEmpty(user.getUserSign())){
            userSignature.setText(user.getUserSign());
            userSignature.setHint("");
        }else{
            // Unlike init, this clears the text too, so a signature that is now empty leaves no
            // stale text behind the hint.
            userSignature.setText("");
            userSignature.setHint(R.string.editor_signature);
        }
    }

    @Override
    public void refreshSign() {
        // Reloads the whole user after a signature save instead of setting the text directly.
        mPresenter.requestUserData(PersonalCenterActivity.this,user.getEncryptId());
    }

    @Override
    public void onError(String errStr) {
        // Errors from either request only show a toast, and the views keep their last values.
        showToast(errStr);
    }


}
