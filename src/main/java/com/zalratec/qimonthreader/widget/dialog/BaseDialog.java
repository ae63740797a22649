/*
 * Dialog fragment that wraps an AlertDialog.Builder, so callers can set a custom view, title and
 * buttons in a fluent chain before showing it. The builder comes from init(context), or else from
 * onCreate; setTitle and the button setters need it to exist first. onCreateDialog builds the
 * AlertDialog from the builder. Once it is shown, the stored text colours and left drawables are
 * applied to its buttons, and subclasses get onDialogShown. Button clicks reach this object and
 * pass to the optional clickListener. setResult reports outcomes to an OnFragmentDialogResult
 * along with the stored request code.
 */
package com.zalratec.qimonthreader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.Button;

import com.youngmanster.collectionlibrary.utils.LogUtils;

public class BaseDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    /**
     * Receives each button click that onClick forwards; may be null.
     */
    protected DialogInterface.OnClickListener clickListener;
    protected AlertDialog.Builder builder;
    protected AlertDialog dialog;
    protected View view;

    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    /**
     * -1 means no colour was chosen; any other value is a colour resource id passed to
     * ContextCompat.getColor.
     */
    private int positiveButtonTextColor = -1;
    private int negativeButtonTextColor = -1;
    private int neutralButtonTextColor = -1;

    /**
     * -1 means no drawable; any other value is a drawable resource id.
     */
    private int positiveButtonLeftDrawable = -1;
    private int negativeButtonLeftDrawable = -1;
    private int neutralButtonLeftDrawable = -1;

    private OnFragmentDialogResult onFragmentDialogResult;
    /**
     * Sent back unchanged with each result, so the receiver can tell which request it answers.
     */
    private int requestCode;


    public BaseDialog() {
        LogUtils.info("构造方法");
    }

    public BaseDialog init(Context context) {
        // An existing builder is kept, so a later call with another context has no effect.
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("onCreate");
        // Creates a builder only when init was not called, using the host activity as context.
        if (builder == null) {
            builder = new AlertDialog.Builder(getActivity());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Whatever view was last passed to setView becomes the dialog's content.
        builder.setView(view);
        dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The buttons exist only once the dialog is shown, so colours and drawables set
                // earlier are held in fields and applied here.
                positiveButton = BaseDialog.this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                negativeButton = BaseDialog.this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                neutralButton = BaseDialog.this.dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

                setButtonTextColor(positiveButton, positiveButtonTextColor);
                setButtonTextColor(negativeButton, negativeButtonTextColor);
                setButtonTextColor(neutralButton, neutralButtonTextColor);

                setButtonLeftDrawable(positiveButton, positiveButtonLeftDrawable);
                setButtonLeftDrawable(negativeButton, negativeButtonLeftDrawable);
                setButtonLeftDrawable(neutralButton, neutralButtonLeftDrawable);
                onDialogShown(dialog);
            }
        });
        return dialog;
    }

    public BaseDialog setView(@LayoutRes int layoutResID) {
        // Inflates with getContext(), so the fragment must already be attached.
        View view = View.inflate(getContext(), layoutResID, null);
        return setView(view);
    }

    public BaseDialog setView(View view) {
        this.view = view;
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each builder button is registered with this object as listener, so clicks on any of the
        // three arrive here, with which naming the button.
        if (clickListener != null) {
            clickListener.onClick(dialog, which);
        }
    }

    protected void onDialogShown(DialogInterface dialog) {

    }

    public BaseDialog setTitle(@StringRes int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public BaseDialog setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public BaseDialog setPositiveButton(@StringRes int textId) {
        builder.setPositiveButton(textId, this);
        return this;
    }

    public BaseDialog setPositiveButton(CharSequence text) {
        builder.setPositiveButton(text, this);
        return this;
    }

    public BaseDialog setNegativeButton(@StringRes int textId) {
        builder.setNegativeButton(textId, this);
        return this;
    }

    public BaseDialog setNegativeButton(CharSequence text) {
        builder.setNegativeButton(text, this);
        return this;
    }

    public BaseDialog setNeutralButton(@StringRes int textId) {
        builder.setNeutralButton(textId, this);
        return this;
    }

    public BaseDialog setNeutralButton(CharSequence text) {
        builder.setNeutralButton(text, this);
        return this;
    }

    /**
     * The value is stored for onShow and also applied at once; applying it now only works if the
     * dialog and its button already exist.
     */
    public BaseDialog setPositiveButtonTextColor(int textColor) {
        positiveButtonTextColor = textColor;
        return setButtonTextColor(positiveButton, textColor);
    }

    public BaseDialog setNegativeButtonTextColor(int textColor) {
        negativeButtonTextColor = textColor;
        return setButtonTextColor(negativeButton, textColor);
    }

    public BaseDialog setNeutralButtonTextColor(int textColor) {
        neutralButtonTextColor = textColor;
        return setButtonTextColor(neutralButton, textColor);
    }

    public BaseDialog setPositiveButtonLeftDrawable(int resDrawableId) {
        positiveButtonLeftDrawable = resDrawableId;
        return setButtonLeftDrawable(positiveButton, resDrawableId);
    }

    public BaseDialog setNegativeButtonLeftDrawable(int resDrawableId) {
        negativeButtonLeftDrawable = resDrawableId;
        return setButtonLeftDrawable(negativeButton, resDrawableId);
    }

    public BaseDialog setNeutralButtonLeftDrawable(int resDrawableId) {
        neutralButtonLeftDrawable = resDrawableId;
        return setButtonLeftDrawable(neutralButton, resDrawableId);
    }

    protected BaseDialog setButtonTextColor(Button button, int textColor) {
        // Before the dialog is shown the button is null and nothing happens; onShow applies the
        // stored value later.
        if (dialog != null && button != null) {
            if (textColor != -1) {
                button.setTextColor(ContextCompat.getColor(getActivity(), textColor));
            }
        }
        return this;
    }

    protected BaseDialog setButtonLeftDrawable(Button button, int resDrawableId) {
        if (dialog != null && button != null) {
            if (resDrawableId != -1) {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), resDrawableId);
                if (drawable != null) {
                    // setCompoundDrawables needs explicit bounds; the drawable's minimum size
                    // keeps it at its natural size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    button.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }
        return this;
    }

    public DialogInterface.OnClickListener getOnClickListener() {
        return clickListener;
    }

    public BaseDialog setOnClickListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public OnFragmentDialogResult getOnFragmentDialogResult() {
        return onFragmentDialogResult;
    }

    /**
     * The request code and callback are stored together for setResult.
     */
    public final void setOnFragmentDialogResult(OnFragmentDialogResult onFragmentDialogResult, int requestCode) {
        this.requestCode = requestCode;
        this.onFragmentDialogResult = onFragmentDialogResult;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    protected final void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    protected final void setResult(int resultCode, Intent data) {
        // With no callback registered, the result is dropped.
        if (onFragmentDialogResult != null) {
            onFragmentDialogResult.onFragmentDialogResult(requestCode, resultCode, data);
        }
    }

    public void handleUiMessage(Message message) {

    }

    /**
     * Adds the fragment passed in under tag. commitAllowingStateLoss lets the commit run even
     * after the activity has saved its state, though the transaction can then be lost on restore.
     */
    public void show(FragmentManager fragmentManager, String tag, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public interface OnFragmentDialogResult {

        void onFragmentDialogResult(int requestCode, int resultCode, Intent data);
    }

}
