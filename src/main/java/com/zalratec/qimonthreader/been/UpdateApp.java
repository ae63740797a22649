/*
 * A read-only description of a newer app version: its code, download address, change log and
 * forced-update flag.
 */
package com.zalratec.qimonthreader.been;

/**
 * 新版本信息；is_coerce 为 1 时强制更新。
 */
public class UpdateApp {
    private int versionCode;
    private String downloadUrl;
    private String updateLog;
    private int is_coerce;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getIs_coerce() {
        return is_coerce;
    }
}
