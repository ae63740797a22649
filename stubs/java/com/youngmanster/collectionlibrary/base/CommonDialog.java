// Stand-in for the collection library's base.CommonDialog, written from the app's callers.
package com.youngmanster.collectionlibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Type 3 is a loading dialog showing a message; other types show a title, a message and two buttons,
 * reported to the listener as BUTTON_CANCEL (65537) and BUTTON_CONFIRM (4098).
 */
public class CommonDialog extends Dialog {
    public static final int TYPE_LOADING = 3;
    public static final int BUTTON_CANCEL = 65537;
    public static final int BUTTON_CONFIRM = 4098;

    public interface OnDialogClickListener {
        void onDialogClick(int which);
    }

    public CommonDialog(Context context, int type, String msg) {
        this(context, type, null, msg, null, null, null);
    }

    public CommonDialog(Context context, int type, String title, String content, OnDialogClickListener listener) {
        this(context, type, title, content, null, null, listener);
    }

    public CommonDialog(Context context, int type, String title, String content, String btn1, String btn2,
                        final OnDialogClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(type == TYPE_LOADING ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (type == TYPE_LOADING) {
            root.addView(new ProgressBar(context));
            root.addView(text(context, android.R.id.message, content, 16));
            setCanceledOnTouchOutside(false);
        } else {
            if (title != null) {
                root.addView(text(context, android.R.id.title, title, 18));
            }
            root.addView(text(context, android.R.id.message, content, 15));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.addView(button(context, android.R.id.button2,
                    btn1 != null ? btn1 : context.getString(android.R.string.cancel), BUTTON_CANCEL, listener));
            buttons.addView(button(context, android.R.id.button1,
                    btn2 != null ? btn2 : context.getString(android.R.string.ok), BUTTON_CONFIRM, listener));
            root.addView(buttons);
        }
        setContentView(root);
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public void setDialogCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    private static TextView text(Context context, int id, String s, int sp) {
        TextView tv = new TextView(context);
        tv.setId(id);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(16, 8, 16, 8);
        return tv;
    }

    private static Button button(Context context, int id, String label, final int which,
                                 final OnDialogClickListener listener) {
        Button b = new Button(context);
        b.setId(id);
        b.setText(label);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogClick(which);
                }
            }
        });
        return b;
    }
}
