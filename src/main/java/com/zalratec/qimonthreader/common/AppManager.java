/*
 * A singleton that keeps a list of live activities. Activities add and remove themselves, and
 * App_Exit finishes them all. It also builds preference keys scoped to the current user's
 * encryptId.
 */
package com.zalratec.qimonthreader.common;

import android.app.Activity;

import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.utils.DateUtil;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理与退出。
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    /**
     * Not synchronized. Callers are expected to use it from the main thread, as activity lifecycle
     * callbacks are.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前用户专属的 SP 键，例如 "last_exit_time_" + encryptId。
     */
    public String getSPEncryptIdKey(String key) {
        // Example: "last_exit_time" with encryptId "abc" gives "last_exit_time_abc". When nobody
        // is logged in it gives "last_exit_time_", shared by all logged-out sessions.
        return key + "_" + UserDbUtil.getEcryptUid();
    }

    /**
     * 记下本次退出时间（消息中心据此请求新消息），再关闭所有 Activity。
     */
    public void App_Exit() {
        // The exit time is saved as Unix seconds in string form under the per-user key, before any
        // activity is finished.
        SharePreferenceUtils.putStringByDefaultSP(ReaderApplication.getInstance(), getSPEncryptIdKey("last_exit_time"),
                "" + DateUtil.getUnixTimestampByCurrentDate());
        // The loop runs over a copy, so removeActivity calls triggered while finishing cannot
        // change the list being iterated.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared explicitly because activities finish asynchronously and might not have removed
        // themselves yet.
        activityStack.clear();
    }
}
