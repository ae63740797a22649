/*
 * A single shared instance keeps no state of its own; every call opens the "QIMONTH" preferences
 * file through the given Context and reads or writes one key. This is the same file as
 * SharePreferenceUtils.DEFAULT_SP, so its keys must not clash with keys stored there. Setters use
 * apply, so a new value is visible to the next read at once while the disk write happens later.
 */
package com.zalratec.qimonthreader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps every reading setting in the app's default preferences file.
 */
public class ReadSettingManager {
    public static final String DEFAULT_FONT = "系统默认";
    private static final String SP_NAME = "QIMONTH";
    private static final String KEY_NIGHT_MODE = "readNightMode";
    private static final String KEY_FULL_SCREEN = "readFullScreen";
    private static final String KEY_PAGE_MODE = "readPageMode";
    private static final String KEY_LINE_SPACE = "readLineSpace";
    private static final String KEY_FONT = "readFont";
    private static final String KEY_BRIGHTNESS_AUTO = "readBrightnessAuto";
    private static final String KEY_BRIGHTNESS = "readBrightness";
    private static final String KEY_TEXT_SIZE = "readTextSize";
    private static final String KEY_BG_THEME = "readBgTheme";
    private static final String KEY_VOLUME_TURN_PAGE = "readVolumeTurnPage";

    private static ReadSettingManager instance;

    /**
     * Synchronized so that two threads calling this at the same time cannot create two instances.
     */
    public static synchronized ReadSettingManager getInstance() {
        if (instance == null) {
            instance = new ReadSettingManager();
        }
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isNightMode(Context context) {
        return sp(context).getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(Context context, boolean isNight) {
        sp(context).edit().putBoolean(KEY_NIGHT_MODE, isNight).apply();
    }

    /**
     * The rest of the app follows the reader's night mode.
     */
    public boolean isAppNightMode(Context context) {
        // Reads the same key as isNightMode, so setNightMode changes both.
        return isNightMode(context);
    }

    public boolean isFullScreen(Context context) {
        return sp(context).getBoolean(KEY_FULL_SCREEN, false);
    }

    public void setFullScreen(Context context, boolean isFullScreen) {
        sp(context).edit().putBoolean(KEY_FULL_SCREEN, isFullScreen).apply();
    }

    /**
     * 0 cover, 1 scroll, 2 no animation.
     */
    public int getPageMode(Context context) {
        return sp(context).getInt(KEY_PAGE_MODE, 0);
    }

    public void setPageMode(Context context, int mode) {
        sp(context).edit().putInt(KEY_PAGE_MODE, mode).apply();
    }

    /**
     * 0 loose, 1 moderate, 2 compact.
     */
    public int getReadLineSpace(Context context) {
        return sp(context).getInt(KEY_LINE_SPACE, 1);
    }

    public void setReadLineSpace(Context context, int index) {
        sp(context).edit().putInt(KEY_LINE_SPACE, index).apply();
    }

    /**
     * Never null; DEFAULT_FONT stands for the system font.
     */
    public String getReadFont(Context context) {
        return sp(context).getString(KEY_FONT, DEFAULT_FONT);
    }

    public void setReadFont(Context context, String fontName) {
        // A null font name is stored as DEFAULT_FONT, which keeps getReadFont from returning null.
        sp(context).edit().putString(KEY_FONT, fontName == null ? DEFAULT_FONT : fontName).apply();
    }

    public boolean isBrightnessAuto(Context context) {
        // Until the user chooses, automatic brightness is assumed.
        return sp(context).getBoolean(KEY_BRIGHTNESS_AUTO, true);
    }

    public void setAutoBrightness(Context context, boolean isAuto) {
        sp(context).edit().putBoolean(KEY_BRIGHTNESS_AUTO, isAuto).apply();
    }

    /**
     * 0..255.
     */
    public int getBrightness(Context context) {
        // The default of 128 is about the middle of the 0..255 range.
        return sp(context).getInt(KEY_BRIGHTNESS, 128);
    }

    public void setBrightness(Context context, int brightness) {
        sp(context).edit().putInt(KEY_BRIGHTNESS, brightness).apply();
    }

    /**
     * Text size in px, 30..80; the default is 16dp kept within that range.
     */
    public int getTextSize(Context context) {
        // Converts 16dp to px and rounds to nearest. At density 3 it gives 48; at density 1 it
        // gives 16, which the clamp below raises to 30.
        int size = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
        // Only the default is clamped; a stored value is returned as it was saved.
        return sp(context).getInt(KEY_TEXT_SIZE, Math.max(30, Math.min(80, size)));
    }

    public void setTextSize(Context context, int size) {
        sp(context).edit().putInt(KEY_TEXT_SIZE, size).apply();
    }

    /**
     * 0..5 in the order of the setting dialog's swatches.
     */
    public int getReadBgTheme(Context context) {
        return sp(context).getInt(KEY_BG_THEME, 0);
    }

    public void setReadBgTheme(Context context, int theme) {
        sp(context).edit().putInt(KEY_BG_THEME, theme).apply();
    }

    public boolean isVolumeTurnPage(Context context) {
        return sp(context).getBoolean(KEY_VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(Context context, boolean isVolume) {
        sp(context).edit().putBoolean(KEY_VOLUME_TURN_PAGE, isVolume).apply();
    }
}
