/*
 * Reads screen metrics from a Context: the width in pixels, the status bar height, and the action
 * bar height.
 */
package com.zalratec.qimonthreader.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕尺寸相关。
 */
public class DisplayUtil {

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The framework status_bar_height dimen is looked up by name, and 0 is returned when the
        // system does not define it.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize attribute to pixels, and returns 0 when the theme
        // does not define it.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
