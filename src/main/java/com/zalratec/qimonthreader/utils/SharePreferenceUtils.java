/*
 * Reads and writes simple values in SharedPreferences files. Methods that take spName use any
 * named file. The ByDefaultSP methods and getInt/putInt use DEFAULT_SP, which is the file
 * ReadSettingManager also uses. The ByPackage methods use PreferenceManager's default preferences
 * file, which is a different file, so a key written through one family is not seen by the other.
 * All writes use apply.
 */
package com.zalratec.qimonthreader.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 工具：ByDefaultSP 与不带文件名的方法都读写默认文件 "QIMONTH"，
 * ByPackage 读写包名下的默认设置文件。
 */
public class SharePreferenceUtils {
    public static final String DEFAULT_SP = "QIMONTH";

    private static SharedPreferences sp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String spName, String key) {
        // A missing key reads as an empty string.
        return sp(context, spName).getString(key, "");
    }

    public static void putString(Context context, String spName, String key, String value) {
        sp(context, spName).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String spName, String key) {
        return sp(context, spName).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String spName, String key, boolean value) {
        sp(context, spName).edit().putBoolean(key, value).apply();
    }

    public static String getStringByDefaultSP(Context context, String key, String defValue) {
        return sp(context, DEFAULT_SP).getString(key, defValue);
    }

    public static void putStringByDefaultSP(Context context, String key, String value) {
        putString(context, DEFAULT_SP, key, value);
    }

    public static boolean getBooleanByDefaultSP(Context context, String key, boolean defValue) {
        return sp(context, DEFAULT_SP).getBoolean(key, defValue);
    }

    public static void putBooleanByDefaultSP(Context context, String key, boolean value) {
        putBoolean(context, DEFAULT_SP, key, value);
    }

    /**
     * Despite having no suffix, these use DEFAULT_SP.
     */
    public static int getInt(Context context, String key, int defValue) {
        return sp(context, DEFAULT_SP).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context, DEFAULT_SP).edit().putInt(key, value).apply();
    }

    /**
     * 列表以 JSON 保存；没有保存过时返回空列表。
     */
    public static <T> List<T> getListByDefaultSP(Context context, String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = getStringByDefaultSP(context, key, "");
        // A key never saved, or saved as an empty string, gives a new empty list.
        if (json.isEmpty()) {
            return list;
        }
        Gson gson = new Gson();
        // The stored text must be a JSON array, as written by putListByDefaultSP. Each element is
        // converted to cls on its own.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static void putListByDefaultSP(Context context, String key, List<?> list) {
        // The list is saved as a JSON string under the key in DEFAULT_SP, replacing any earlier
        // value.
        putStringByDefaultSP(context, key, new Gson().toJson(list));
    }

    private static SharedPreferences packageSp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBooleanPrefByPackage(Context context, String key, boolean defValue) {
        return packageSp(context).getBoolean(key, defValue);
    }

    public static void setBooleanPrefByPackage(Context context, String key, boolean value) {
        packageSp(context).edit().putBoolean(key, value).apply();
    }

    public static String getPrefByPackage(Context context, String key, String defValue) {
        return packageSp(context).getString(key, defValue);
    }

    public static void setPrefByPackage(Context context, String key, String value) {
        packageSp(context).edit().putString(key, value).apply();
    }
}
