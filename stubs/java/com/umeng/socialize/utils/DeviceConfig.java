// Stand-in for Umeng's device settings: the application Context, set on first use of the share stand-in.
package com.umeng.socialize.utils;

import android.content.Context;

public final class DeviceConfig {

    public static Context context;

    private DeviceConfig() {
    }

    public static void setContext(Context c) {
        if (context == null && c != null) {
            context = c.getApplicationContext();
        }
    }
}
