/*
 * Lets the user edit a signature in a dialog and hands the trimmed text to a listener. newInstance
 * keeps the old signature, the listener and a context in plain fields, not in the arguments
 * bundle. onCreate inflates the layout, fills the EditText with the old text and adds submit and
 * cancel buttons to the inherited builder. onClick routes those buttons to the listener, passing
 * the new text on only when CommonUtils accepts it.
 */
package com.zalratec.qimonthreader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.SoftInputUtils;

public class EditSignatureDialog extends BaseDialog {
    public interface EditSignatureDialogListener {
        void sureEditSignature(String signature);

        void cancelEditSignature();
    }

    /**
     * May be null, in which case both buttons only hide the soft keyboard.
     */
    private EditSignatureDialogListener listener;
    private String                      signature;
    /**
     * Cast to BaseActivity on submit, so callers must pass a BaseActivity here.
     */
    private Context                     context;

    @BindView(R.id.ed_Signature)
    EditText ed_Signature;

    public static EditSignatureDialog newInstance(Context context, String signature, EditSignatureDialogListener listener) {
        Bundle bundle = new Bundle();
        EditSignatureDialog dialog = new EditSignatureDialog();
        dialog.setArguments(bundle);
        dialog.setSignature(signature);
        dialog.setListener(listener);
        dialog.setContext(context);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be set before ButterKnife.bind, which looks up ed_Signature inside it, and
        // before the old text is written into that field.
        setView(R.layout.dialog_edit_signature);
        ButterKnife.bind(this, view);
        setTitle(R.string.edit_signature);
        // An empty or null signature leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(signature)) {
            ed_Signature.setText(signature);
        }

        builder.setPositiveButton(R.string.submit, this);
        builder.setNegativeButton(R.string.cancel, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for every button, before any listener callback.
        SoftInputUtils.hideSoftInput(getContext());
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE: {//确定
                if (listener != null) {
                    String editSignature = ed_Signature.getText().toString().trim();
                    // The check receives the EditText and the old signature rather than the
                    // trimmed string; the trimmed text reaches sureEditSignature only when the
                    // check returns true.
                    if (CommonUtils.signatureIsRightByEdit((BaseActivity) context, ed_Signature, signature)) {
                        listener.sureEditSignature(editSignature);
                    }
                }
                break;
            }
            case AlertDialog.BUTTON_NEGATIVE: {//取消

                if (listener != null) {
                    listener.cancelEditSignature();
                }
                break;
            }
            default: {
                break;
            }
        }
    }


    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public EditSignatureDialogListener getListener() {
        return listener;
    }

    public void setListener(EditSignatureDialogListener listener) {
        this.listener = listener;
    }

}
