/*
 * Changes the window's system bars by OR-ing flags into, or masking them out of, the decor view's
 * current system UI visibility, so calls combine with earlier ones instead of replacing them. No
 * method clears SYSTEM_UI_FLAG_LAYOUT_STABLE once it is set.
 */
package com.zalratec.qimonthreader.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 阅读页状态栏、导航栏的显示与隐藏。Stable：内容布局不随系统栏变化；UnStable：系统栏覆盖在内容上。
 */
public class SystemBarUtils {

    private static final int UI_STABLE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    private static final int UI_STATUS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    private static final int UI_NAV = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * 内容延伸到状态栏下方，状态栏透明。
     */
    public static void transparentStatusBar(Activity activity) {
        // From API 21 the window draws the status bar background itself in transparent, and the
        // layout extends under it. On API 19 and 20 the translucent status flag is used instead;
        // below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            addFlags(activity, UI_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void hideStableStatusBar(Activity activity) {
        addFlags(activity, UI_STABLE | UI_STATUS);
    }

    public static void showUnStableStatusBar(Activity activity) {
        // Only FULLSCREEN is cleared, and LAYOUT_FULLSCREEN stays set, so the bar returns on top
        // of the content without moving it.
        clearFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void hideStableNavBar(Activity activity) {
        addFlags(activity, UI_STABLE | UI_NAV);
    }

    public static void showStableNavBar(Activity activity) {
        // Clears the layout flag as well, so the content is laid out above the navigation bar
        // again.
        clearFlags(activity, UI_NAV);
    }

    public static void showUnStableNavBar(Activity activity) {
        // LAYOUT_HIDE_NAVIGATION stays set, so the navigation bar reappears over the content.
        clearFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private static void addFlags(Activity activity, int flags) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }

    private static void clearFlags(Activity activity, int flags) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
    }
}
