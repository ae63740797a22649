/*
 * Shows the signed-in user's profile (avatar, nickname, sex, uid and phone) from the local user
 * database, and lets each of these be edited. Edits go through dialogs: setImageFile,
 * sureEditNickname and onFragmentDialogResult pass the new value to the presenter along with
 * encryptId, which is read in init. The presenter answers through the refresh methods or onError.
 * These update the views and the cached nickNameTip and sexTip, which seed the next dialog.
 * Binding or changing the phone number is handed to BindPhoneActivity, started for a result.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.User;
import com.zalratec.qimonthreader.contract.user.EditUserInfoContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.presenter.user.EditUserInfoPresenter;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.zalratec.qimonthreader.utils.SoftInputUtils;
import com.zalratec.qimonthreader.widget.dialog.BaseDialog;
import com.zalratec.qimonthreader.widget.dialog.ChooserImageDialog;
import com.zalratec.qimonthreader.widget.dialog.EditNicknameDialog;
import com.zalratec.qimonthreader.widget.dialog.EditSexDialog;

import java.io.File;

/**
 * 编辑用户信息Activity
 */

public class EditorUserInfoActivity extends BaseActivity<EditUserInfoPresenter> implements EditUserInfoContract.View, BaseDialog.OnFragmentDialogResult,
        ChooserImageDialog.ChooserImageDialogListener, EditNicknameDialog.EditNicknameDialogListener {
    //昵称
    @BindView(R.id.nickNameTv)
    TextView nickNameTv;
    //性别
    @BindView(R.id.sexTv)
    TextView sexTv;
    //用户id
    @BindView(R.id.userId)
    TextView userId;
    @BindView(R.id.UserPhoneRl)
    RelativeLayout UserPhoneRl;
    @BindView(R.id.BindPhoneRl)
    RelativeLayout BindPhoneRl;
    @BindView(R.id.userHeadIv)
    ImageView userHeadIv;
    //手机号码
    @BindView(R.id.phoneNum)
    TextView phoneNum;
    //图片弹框
    private ChooserImageDialog chooserImageDialog;
    /**
     * Kept as a field because refreshUserSex reads the chosen sex back from this dialog instead of
     * receiving it as an argument.
     */
    private EditNicknameDialog editNicknameDialog;
    private EditSexDialog editSexDialog;
    private User user;
    /**
     * Last known sex code: 1 is shown as boy and any other value as girl. It is the initial
     * selection for the sex dialog.
     */
    private int sexTip;
    /**
     * Current nickname, used as the starting text of the nickname dialog.
     */
    private String nickNameTip;
    /**
     * Read from the "QIMONTH" preferences under "encryptId" and sent with every presenter request.
     */
    private String encryptId;

    /**
     * Request code given to the sex dialog; onFragmentDialogResult acts on its result only when
     * this code comes back.
     */
    public static final int REQUEST_FRAGMENTDIALOG_EDIT_SEX = 1;
    /**
     * Matched in onActivityResult to recognise the return from BindPhoneActivity.
     */
    private static final int REQUEST_BIND_CODE = 1001;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor_user_info;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.user_info));
        showBackButton(R.mipmap.ic_back_btn);
        encryptId = SharePreferenceUtils.getString(this, "QIMONTH", "encryptId");
    }

    @Override
    public void requestData() {
        // The returned user is dereferenced at once, so a current user must exist in the database
        // when this runs.
        user = UserDbUtil.getCurrentUser(this);
        GlideUtil.loadImg(this, user.getAvatar(), R.mipmap.ic_no_login, userHeadIv);
        //获取用户名
        nickNameTv.setText(user.getNickName());
        nickNameTip = user.getNickName();
        //性别
        if (user.getSex() == 1) {
            sexTv.setText(R.string.sex_boy);
        } else {
            sexTv.setText(R.string.sex_girl);
        }
        sexTip = user.getSex();
        userId.setText(user.getUid());
        //判断是否绑定了手机号码
        String telephone = user.getTelephone();
        // A null or empty number shows the bind row and hides the phone row; otherwise the number
        // is shown. Exactly one of the two rows stays visible.
        if (TextUtils.isEmpty(telephone)) {
            CommonUtils.visible(BindPhoneRl);
            CommonUtils.gone(UserPhoneRl);
        } else {
            phoneNum.setText(telephone);
            CommonUtils.gone(BindPhoneRl);
            CommonUtils.visible(UserPhoneRl);
        }
    }


    /**
     * One handler serves five views; the bind row and the change link both lead to the same
     * screen.
     */
    @OnClick({R.id.UserHeadRl, R.id.editorNickNamedRl, R.id.editorSexRl, R.id.changeTv, R.id.BindPhoneRl})
    public void OnMenuClick(View view) {
        switch (view.getId()) {
            case R.id.UserHeadRl://头像
                // The activity is the image listener, so the chosen file arrives in setImageFile.
                chooserImageDialog = ChooserImageDialog.newInstance(this, true);
                chooserImageDialog.show(getSupportFragmentManager(), "editAvatarDialog");
                break;

            case R.id.editorSexRl://性别
                editSexDialog = EditSexDialog.newInstance(sexTip);
                editSexDialog.show(getSupportFragmentManager(), "editSexDialog");
                // The result listener is registered after show; the chosen sex returns through
                // onFragmentDialogResult with code 1.
                editSexDialog.setOnFragmentDialogResult(this, REQUEST_FRAGMENTDIALOG_EDIT_SEX);
                break;

            case R.id.editorNickNamedRl://昵称
                // The activity is passed as listener, so confirming goes to sureEditNickname and
                // cancelling to cancelEditNickname.
                editNicknameDialog = EditNicknameDialog.newInstance(this, nickNameTip, this);
                editNicknameDialog.show(getSupportFragmentManager(), "editNicknameDialog");
                break;
            case R.id.BindPhoneRl:
            case R.id.changeTv:
                CommonUtils.startActivityFResult(this, BindPhoneActivity.class, REQUEST_BIND_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the bind screen is handled; its "mobile" extra is shown
        // and the rows switch to the bound state, as in requestData.
        if (requestCode == REQUEST_BIND_CODE && resultCode == RESULT_OK) {
            String mobile = data.getStringExtra("mobile");
            phoneNum.setText(mobile);
            CommonUtils.gone(BindPhoneRl);
            CommonUtils.visible(UserPhoneRl);
        }
    }


    @Override
    public void setImageFile(File imageFile) {
        // A null file is ignored, with no loading dialog and no request.
        if (imageFile != null) {
            showLoadingDialog();
            mPresenter.requestUploadAvatar(encryptId, imageFile);
        }
    }

    @Override
    public void sureEditNickname(String nickname) {
        SoftInputUtils.hideSoftInput(this);
        showLoadingDialog();
        mPresenter.requestUserNickName(encryptId, nickname);
    }

    /**
     * Cancelling leaves the nickname and nickNameTip unchanged.
     */
    @Override
    public void cancelEditNickname() {
    }

    //dialogFragment Type选择回调
    @Override
    public void onFragmentDialogResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_FRAGMENTDIALOG_EDIT_SEX://修改性别
                // The sex request is sent only for an OK result carrying a "sex" extra; no loading
                // dialog is shown for it.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("sex")) {
                    int sex = data.getIntExtra("sex", 1);
                    mPresenter.requestUserSex(encryptId, sex);
                }
                break;
        }
    }

    /**
     * Shared failure path for the avatar, nickname and sex requests.
     */
    @Override
    public void onError(String msg) {
        hideLoadingDialog();
        showToast(msg);
    }

    @Override
    public void refreshUserAvatar(String avatarStr) {
        hideLoadingDialog();
        // Reloads the avatar from the returned string, using the same placeholder as requestData.
        GlideUtil.loadImg(this, avatarStr, R.mipmap.ic_no_login, userHeadIv);
    }

    @Override
    public void refreshUserNickName(String nickName) {
        hideLoadingDialog();
        nickNameTv.setText(nickName);
        // Updating the tip makes the next nickname dialog open with the saved name.
        nickNameTip = nickName;
    }

    @Override
    public void refreshUserSex() {
        // Depends on editSexDialog having been created by a tap on the sex row before the
        // presenter calls back.
        if (editSexDialog.getSex() == 1) {
            sexTv.setText(R.string.sex_boy);
        } else {
            sexTv.setText(R.string.sex_girl);
        }
        sexTip = editSexDialog.getSex();
    }
}
