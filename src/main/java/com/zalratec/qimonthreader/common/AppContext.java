/*
 * Reads package, device, channel and network facts from the application context. It is a lazily
 * built singleton tied to the current ReaderApplication. The device id falls back to a UUID kept
 * in default shared preferences. The channel is read once from manifest meta-data and cached.
 */
package com.zalratec.qimonthreader.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalratec.qimonthreader.utils.SharePreferenceUtils;

import java.util.UUID;

/**
 * 设备与安装包信息：版本、设备标识、渠道、网络状态。
 */
public class AppContext {
    /** 渠道号所在的 meta-data */
    private static final String CHANNEL_META = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";
    private static final String SP_DEVICE_ID = "UUID";

    private static AppContext instance;
    private final Context context;
    private String channel;

    private AppContext(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the instance if the Application object changed, so the cached context always
     * matches ReaderApplication.getInstance(). A null application leaves context null, and later
     * calls on it would throw.
     */
    public static synchronized AppContext getInstance() {
        ReaderApplication app = ReaderApplication.getInstance();
        if (instance == null || instance.context != app) {
            instance = new AppContext(app);
        }
        return instance;
    }

    public PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package, so this is rethrown unchecked instead of being
            // handled.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unlike getPackageInfo, this static variant swallows the lookup failure and returns "".
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备唯一标识：ANDROID_ID，取不到时用首次生成并保存的 UUID。type 目前只有 0。
     */
    public String getAndroidId(int type) {
        // ANDROID_ID is preferred. The preference fallback is used only when it is null or empty.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String uuid = SharePreferenceUtils.getStringByDefaultSP(context, SP_DEVICE_ID, "");
        if (TextUtils.isEmpty(uuid)) {
            // The UUID has its dashes removed, leaving 32 hex characters. It is saved at once so
            // later calls return the same value.
            uuid = UUID.randomUUID().toString().replace("-", "");
            SharePreferenceUtils.putStringByDefaultSP(context, SP_DEVICE_ID, uuid);
        }
        return uuid;
    }

    /**
     * 不读取真实 IMEI，以设备标识代替。
     */
    public String getAndroidIMEI() {
        // The type argument is ignored; 0 is passed as the only value.
        return getAndroidId(0);
    }

    /**
     * Empty strings replace null so callers can concatenate the values into request parameters
     * safely.
     */
    public String GetMobileModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public String GetAndroidVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /**
     * The channel is computed on the first call and reused afterwards. A new instance built by
     * getInstance looks it up again.
     */
    public String getChannelValue() {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                // The value may be stored as a number, so String.valueOf converts any type. A
                // missing key leaves value null.
                if (meta != null && meta.get(CHANNEL_META) != null) {
                    value = String.valueOf(meta.get(CHANNEL_META));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // A missing or empty meta-data value, or a failed lookup, falls back to "official".
            channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
        }
        return channel;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
