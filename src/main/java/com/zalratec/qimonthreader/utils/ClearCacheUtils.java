/*
 * Deletes everything under the app storage directory on a background thread and reports back
 * through a Handler. run walks the tree with the recursive deleteFile, then posts a CACHE_DELETE
 * message carrying a Boolean. Start the thread rather than calling run, so the deletion stays off
 * the caller's thread.
 */
package com.zalratec.qimonthreader.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalratec.qimonthreader.common.AppConfig;

import java.io.File;

/**
 * 清理缓存工具
 */
public class ClearCacheUtils extends Thread {
    /**
     * The message code the receiving Handler checks to recognise this thread's result.
     */
    public static final int CACHE_DELETE = 10001;

    private Handler handler;

    /**
     * @param handler 用于回调更新主界面
     */
    public ClearCacheUtils(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        //删除应用存储目录下的缓存
        boolean isComplete = deleteAllCache(AppConfig.STORAGE_DIR);
        // The Boolean in msg.obj is false only when the storage path is empty; failed deletes and
        // caught exceptions still leave it true.
        Message msg = handler.obtainMessage(CACHE_DELETE, isComplete);
        msg.sendToTarget();
    }

    /**
     * 依次删除缓存文件
     *
     * @param path 需要删除的缓存文件目录
     * @return 删除文件结果
     */
    private boolean deleteAllCache(String path) {
        boolean result = true;
        //删除自身缓存目录
        if (!TextUtils.isEmpty(path)){
            File file = new File(path);
            try {
                deleteFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else result = false;
        return result;
    }

    /**
     * 迭代删除缓存文件
     */
    public static void deleteFile(File file) throws Exception {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // A null listing is handled the same way as an empty directory.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
            // Children go first because File.delete removes only empty directories.
            file.delete();
        }
    }
}
