/*
 * Shows or hides the soft keyboard for whichever view has focus. Both methods cast the context to
 * Activity, so callers must pass an Activity, and both do nothing when no view has focus.
 */
package com.zalratec.qimonthreader.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {
    /**
     *  开启输入法界面
     */
    public static void showSoftInput(Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //开启键盘 (for the focused view; a toggle would hide a keyboard already shown)
        if (((Activity) context).getCurrentFocus() != null) {
            imm.showSoftInput(((Activity) context).getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏输入法界面
     */
    public static void hideSoftInput(Context context){
        InputMethodManager imm =  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        if(((Activity)context).getCurrentFocus() != null) {
            //关闭键盘
            imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
