/*
 * Stores the reader's brightness choice in package preferences and applies it to the current
 * Activity window. A flag records whether system brightness is followed: openSystemLight sets the
 * window to -1 and saves the flag as true. closeSystemLight only clears the flag, so the caller
 * must then apply a level with setCurrentActivityLight or setBrightness. Saved levels are kept as
 * strings, and window levels lie between 0 and 1.
 */
package com.zalratec.qimonthreader.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

public class LightUtils {
    private static final String KEY_SYSTEM_LIGHT = "rdbrightnessSystem";
    private static final String KEY_LIGHT = "rdbrightness";

    private static final double MAX_LIGHT = 1.0d;
    private static final double MIN_LIGHT = 0.1d;

    public static void saveLocalSystemLight(Activity activity,boolean isSystem){
        SharePreferenceUtils.setBooleanPrefByPackage(activity,KEY_SYSTEM_LIGHT,isSystem);
    }

    public static boolean getLocalSystemLight(Activity activity,boolean isSystem){
        return SharePreferenceUtils.getBooleanPrefByPackage(activity,KEY_SYSTEM_LIGHT,isSystem);
    }

    public static void saveLocalLight(Activity activity,double light){
        SharePreferenceUtils.setPrefByPackage(activity,KEY_LIGHT,light+"");
    }

    public static double getLocalLight(Activity activity,double light){
        // The level is stored as text, so it is parsed here; a malformed value falls back to the
        // given default, just like a missing one.
        String s = SharePreferenceUtils.getPrefByPackage(activity, KEY_LIGHT, light+"");
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return light;
    }

    // 设置当前Activity的屏幕亮度，为负值时跟随系统亮度
    private static void setActivityWindowLight(Activity activity,float backlightValue) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // A negative value makes the window follow the system brightness, while 0 to 1 overrides
        // it for this window only.
        lp.screenBrightness = backlightValue;
        activity.getWindow().setAttributes(lp);
    }

    // 读取系统屏幕亮度并转化为0 - 1之间的数
    public static double getSystemScreenLight(Activity activity) {
        int systemBacklight = 0;
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            // The setting is read on a 0 to 255 scale; if it is missing, the value stays 0 and the
            // result is 0.0, while 128 gives about 0.502.
            systemBacklight = android.provider.Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return toDecimalBy255(systemBacklight);
    }

    public static void openSystemLight(Activity activity){
        setActivityWindowLight(activity, -1.0f);
        saveLocalSystemLight(activity,true);
    }

    public static void closeSystemLight(Activity activity){
        saveLocalSystemLight(activity, false);
    }

    // 值在0.1 - 1之内时才设置
    public static void setCurrentActivityLight(Activity activity,double backlightValue){
        // Values outside 0.1 to 1, including negatives, are ignored, so 0.05 leaves the window
        // brightness unchanged.
        if(backlightValue >= MIN_LIGHT && backlightValue <= MAX_LIGHT){
            setActivityWindowLight(activity, (float) backlightValue);
            return;
        }
    }

    // 把0.1 - 1的范围转化为255之间
    private static double decimalTo255(double backLightValue){
        // A value of 0.5 maps to 127.5, and anything outside the range maps to 0.
        if(backLightValue >= MIN_LIGHT && backLightValue <= MAX_LIGHT)
            return 255 * backLightValue;

        return 0;
    }

    // 把0 - 255的值转化为0 - 1 之间的数
    private static double toDecimalBy255(double backLightValue){
        if(backLightValue >= 0 && backLightValue <= 255)
            return backLightValue / 255;

        return 0;
    }

    public static void setBrightness(Activity activity, int brightness) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Scales linearly from 0 to 255, so 51 gives 0.2; unlike setCurrentActivityLight, no
            // range check is applied here.
            lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
