// Stand-in for the collection library's utils.LogUtils, written from the app's callers.
package com.youngmanster.collectionlibrary.utils;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Info-level logging that takes null messages.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    /**
     * Formats msg with args (String.format patterns).
     */
    public static void info(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void infoF(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(String.valueOf(format), args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(String.valueOf(format));
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
