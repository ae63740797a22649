/*
 * Root storage directory on external storage, ending in "/" so callers can append subfolder or
 * file names directly.
 */
package com.zalratec.qimonthreader.common;

import android.os.Environment;

/**
 * 应用存储目录（以 "/" 结尾，路径中不能含 "_"：欢迎页广告按 "_" 从本地路径里取渠道）。
 */
public class AppConfig {
    public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QimonthReader/";
}
