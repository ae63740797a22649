/*
 * Downloads a new APK on a background thread while a popup shows percent progress. The popup is
 * updated by posting to the main looper. On success it can launch the system installer. Callers
 * must call checkApp and setApkUrl before showDownloadDialog, because the popup, file name and URL
 * depend on the state they set.
 */
package com.zalratec.qimonthreader.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.qimonthreader.R;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：带进度下载新版安装包，下载完成后交给系统安装程序。
 */
public class UpdateManager {
    /**
     * Lies under the app storage root, for example ".../QimonthReader/apk/".
     */
    private static final String APK_DIR = AppConfig.STORAGE_DIR + "apk/";
    /**
     * One shared instance, so its fields always hold the settings of the latest checkApp and
     * setApkUrl calls.
     */
    private static UpdateManager updateManager;

    private Activity activity;
    private View parentView;
    private String apkUrl;
    private String updateLog;
    private int versionCode;
    private boolean autoInstall;

    private PopupWindow popupWindow;
    private ProgressBar progressBar;
    private TextView percentTv;
    /**
     * Bound to the main looper, so runnables posted from the download thread touch views on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UpdateManager() {
    }

    public static synchronized UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * @param parentView 下载进度弹窗的父布局
     */
    public void checkApp(Activity activity, View parentView) {
        this.activity = activity;
        this.parentView = parentView;
    }

    /**
     * @param autoInstall 下载完成后是否直接打开安装
     */
    public void setApkUrl(String apkUrl, String updateLog, int versionCode, boolean autoInstall) {
        this.apkUrl = apkUrl;
        this.updateLog = updateLog;
        this.versionCode = versionCode;
        this.autoInstall = autoInstall;
    }

    /**
     * Must run on the UI thread after checkApp. The views must be found before setProgress(0),
     * which dereferences them.
     */
    public void showDownloadDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_update_download, null);
        progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
        percentTv = (TextView) view.findViewById(R.id.update_percent);
        setProgress(0);
        // The last argument false makes the popup non-focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        LogUtils.info("download version " + versionCode + ": " + updateLog);
        // The network work runs on its own thread. The download is not cancelled when the popup is
        // dismissed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk();
            }
        }).start();
    }

    private void downloadApk() {
        // Example: versionCode 25 gives "QimonthReader25.apk". A repeat download of the same
        // version overwrites that file.
        File apkFile = new File(APK_DIR, "QimonthReader" + versionCode + ".apk");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // The result of mkdirs is ignored. A directory that cannot be created surfaces later
            // as an IOException from FileOutputStream.
            new File(APK_DIR).mkdirs();
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status other than 200, including redirects, is treated as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength returns -1 when the length is unknown, and that case is handled
            // below.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            long count = 0;
            int lastProgress = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                count += len;
                // Example: 3,000,000 of 12,000,000 bytes gives 25. An unknown total gives 0
                // throughout, so the bar never moves.
                final int progress = total > 0 ? (int) (count * 100 / total) : 0;
                // A UI update is posted only when the whole percent changes, at most about 100
                // posts instead of one per 8 KB buffer.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    postProgress(progress);
                }
            }
            out.flush();
            postDone(apkFile, true);
        } catch (IOException e) {
            e.printStackTrace();
            // A partial file is deleted so a broken APK is never left behind.
            apkFile.delete();
            postDone(apkFile, false);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            if (conn != null) conn.disconnect();
        }
    }

    private void postProgress(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setProgress(progress);
            }
        });
    }

    /**
     * Always dismisses the popup first. On failure it shows a toast; on success it installs only
     * when autoInstall is true.
     */
    private void postDone(final File apkFile, final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (!success) {
                    Toast.makeText(activity, R.string.update_download_fail, Toast.LENGTH_SHORT).show();
                } else if (autoInstall) {
                    installApk(apkFile);
                }
            }
        });
    }

    /**
     * Needs the views made by showDownloadDialog. Calling it before them would throw.
     */
    private void setProgress(int progress) {
        progressBar.setProgress(progress);
        percentTv.setText(activity.getString(R.string.update_percent, progress));
    }

    /**
     * A file Uri is handed to the package installer. NEW_TASK lets the installer start as its own
     * task.
     */
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
