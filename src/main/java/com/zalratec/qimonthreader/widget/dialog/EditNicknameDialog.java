/*
 * Dialog for changing the user's nickname. It shows an edit field filled with the current name
 * plus positive and negative buttons, and reports the outcome to an EditNicknameDialogListener.
 * newInstance stores the old name, the listener and the context. onCreate builds the view and
 * buttons on the inherited builder. onClick hides the keyboard, then either checks and submits the
 * trimmed text or reports a cancel.
 */
package com.zalratec.qimonthreader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.SoftInputUtils;

public class EditNicknameDialog extends BaseDialog {

    @BindView(R.id.ed_Nickname)
    EditText ed_Nickname;

    private String nickName;
    private EditNicknameDialogListener listener;
    private Context context;

    public static EditNicknameDialog newInstance(Context context, String nickName, EditNicknameDialogListener listener) {

        Bundle args = new Bundle();
        EditNicknameDialog fragment = new EditNicknameDialog();
        fragment.setArguments(args);
        fragment.setNickName(nickName);
        fragment.setListener(listener);
        fragment.setContext(context);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must run first, because it creates the builder that setTitle and the
        // buttons below use. setView must come before bind, which looks up ed_Nickname inside that
        // view.
        super.onCreate(savedInstanceState);
        setView(R.layout.dialog_edit_nick_name);
        ButterKnife.bind(this, view);
        setTitle(R.string.dialog_Title_EditNickName);
        if (!TextUtils.isEmpty(nickName)) {
            ed_Nickname.setText(nickName);
        }

        // Both buttons use this dialog as listener, so their clicks reach the overriding onClick
        // rather than BaseDialog's forwarder.
        builder.setPositiveButton(R.string.submit, this);
        builder.setNegativeButton(R.string.cancel, this);
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        SoftInputUtils.hideSoftInput(getContext());
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                if (listener != null) {
                    String nickName = ed_Nickname.getText().toString().trim();
                    // The check gets the edit field and the previous name (the field, not the
                    // trimmed local). The listener hears of the new name only if the check passes.
                    // context must be a BaseActivity, or the cast throws.
                    if (CommonUtils.nickNameIsRightByEdit((BaseActivity) context, ed_Nickname, this.nickName)) {
                        listener.sureEditNickname(nickName);
                    }
                }
                break;
            case Dialog.BUTTON_NEGATIVE:
                if (listener != null) {
                    listener.cancelEditNickname();
                }
                break;
        }
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public EditNicknameDialogListener getListener() {
        return listener;
    }

    public void setListener(EditNicknameDialogListener listener) {
        this.listener = listener;
    }

    public interface EditNicknameDialogListener {
        void sureEditNickname(String nickName);//确认

        void cancelEditNickname();//取消
    }
}
