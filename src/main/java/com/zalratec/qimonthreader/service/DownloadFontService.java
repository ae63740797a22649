/*
 * Downloads font files in the background and reports progress through broadcasts.
 * startDownloadFont stores the ReadFont in downloadingFontMap under its id and starts the service
 * with only that id as an extra. onHandleIntent binds the id back, looks up the font and, if the
 * entry is usable, queues a DownloadTask on a single-thread pool. The task streams into a .temp
 * file, renames it to .ttf and broadcasts status and per-mille progress keyed by the font's list
 * position. Every read or write of the map here holds the class lock.
 */
package com.zalratec.qimonthreader.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalratec.qimonthreader.been.ReadFont;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadFontService extends IntentService {

    public static final String BROADCAST_PROGRESS = "com.mengmengda.reader.service.BROADCAST_FONT_PROGRESS";
    public static final String EXT_BROADCAST_POSITION_INT = "EXT_BROADCAST_POSITION_INT";
    public static final String EXT_BROADCAST_PROGRESS_INT = "EXT_BROADCAST_PROGRESS_INT";
    /**
     * Fonts queued or downloading, keyed by ReadFont id. The intent carries only the id, so the
     * entry must be present before the service handles the intent.
     */
    public static volatile SparseArray<ReadFont> downloadingFontMap = new SparseArray<>();

    private static final String ACTION_DOWNLOAD_FONT = "com.mengmengda.reader.service" +
            ".action.DOWNLOAD_FONT";

    /**
     * A single worker thread, so downloads run one at a time in the order they were submitted.
     * onHandleIntent returns as soon as a task is queued.
     */
    private static ExecutorService pool = Executors.newFixedThreadPool(1);

    public static final String FILE_SUFFIX_TEMP = ".temp";

    /**
     * Filled from the intent extra by AutoBundle.bind in onHandleIntent, and used as the key into
     * downloadingFontMap.
     */
    @AutoBundleField
    public int readFontCommodityId;// 字体ID


    public static void startDownloadFont(Context context, ReadFont readFont) {
        // The map is shared with the service's worker thread: both change it under the class lock.
        synchronized (DownloadFontService.class) {
            downloadingFontMap.put(readFont.getId(), readFont);
        }
        Intent intent = DownloadFontServiceAutoBundle.createIntentBuilder(readFont.getId())
                .build(context);
        intent.setAction(ACTION_DOWNLOAD_FONT);
        context.startService(intent);
    }

    public DownloadFontService() {
        super("DownloadFontService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.info("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info("onDestroy -->");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action.equals(ACTION_DOWNLOAD_FONT)) {
            AutoBundle.bind(this, intent);

            ReadFont downloadMission;
            synchronized (DownloadFontService.class) {
                downloadMission = downloadingFontMap.get(readFontCommodityId);
            }
            LogUtils.info("downloadMission-->" + downloadMission);
            // A download starts only if the font is still in the map, has a non-empty URL and has
            // a non-negative position. The position identifies the item in every progress
            // broadcast.
            if (downloadMission != null
                    && !TextUtils.isEmpty(downloadMission.getDownloadUrl())
                    && downloadMission.position >= 0) {

                downloadFile(downloadMission);
            }
        }
    }

    /**
     * Stores the font in the map again, queues its task and sets status "01" with a zero-progress
     * broadcast. The task later sets "02" when streaming begins, "05" after a successful rename
     * and "03" on any exception.
     */
    private void downloadFile(ReadFont readFont) {
        synchronized (DownloadFontService.class) {
            downloadingFontMap.put(readFont.getId(), readFont);
            File dir = getExternalFilesDir("font");
            pool.submit(new DownloadTask(dir, readFont));
            refreshStatus(readFont, "01", 0);
        }
        LogUtils.info("dlPosition-->" + readFont.position + ":" + readFont.getFontName() + "  准备下载");
    }

    /**
     * 更新下载状态并广播进度
     *
     * @param readFont       要下载的字体
     * @param downloadStatus 状态值
     */
    public void refreshStatus(ReadFont readFont, String downloadStatus, int progress) {
        // Changes the shared ReadFont object, so everything holding it sees the new status. It is
        // called from the service's worker thread and from the pool thread.
        readFont.downloadInfo.downloadStatus = downloadStatus;
        sendBroadcast(readFont.position, progress);
    }

    /**
     * 发送广播通知下载进度
     *
     * @param position 当前下载的itemPostion
     */
    private void sendBroadcast(int position, int progress) {
        Intent intent = new Intent(BROADCAST_PROGRESS);
        intent.putExtra(EXT_BROADCAST_POSITION_INT, position);
        intent.putExtra(EXT_BROADCAST_PROGRESS_INT, progress);
        sendBroadcast(intent);
    }

    class DownloadTask implements Runnable {

        private ReadFont readFont;
        private File fontDir;

        public DownloadTask(File file, ReadFont readFont) {
            this.fontDir = file;
            this.readFont = readFont;
        }

        @Override
        public void run() {
            FileOutputStream fos = null;
            InputStream input = null;
            File tmpFile = null;
            try {
                // Data is written to name.temp and renamed to name.ttf only after the stream ends,
                // so a partial download never sits under the final name.
                tmpFile = new File(fontDir, readFont.getFontName() + FILE_SUFFIX_TEMP);
                if (tmpFile.exists()) {
                    tmpFile.deleteOnExit();
                }
                File fontFile = new File(fontDir, readFont.getFontName() + ".ttf");
                if (fontFile.exists()) {
                    fontFile.delete();
                }
                // 确保文件夹存在
                if (!fontDir.exists()) {
                    boolean mkdirs = fontDir.mkdirs();

                    LogUtils.info("新建文件夹" + fontDir.getAbsolutePath() + "-->" + mkdirs);
                }
                fos = new FileOutputStream(tmpFile);

                URL url = new URL(readFont.getDownloadUrl());
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.connect();

                // getContentLength returns -1 when the server sends no length, and progress below
                // then falls back to 0.
                final int length = urlConnection.getContentLength();

                input = urlConnection.getInputStream();
                byte data[] = new byte[1024 * 10];
                long total = 0;
                int count;

                refreshStatus(readFont, "02", 0);
                LogUtils.info("dlPosition-->" + readFont.position + ":" + readFont.getFontName() + "  开始下载");

                while (true) {
                    count = input.read(data);
                    // read returns -1 at end of stream, and Math.max stops that from lowering the
                    // running total.
                    total += Math.max(count, 0);
                    // 发送广播更新进度信息 (0 while the server gives no length)
                    int progress = length > 0 ? (int) ((total / (float) length) * 1000) : 0;
                    LogUtils.infoF("position:%s,progress:%s,downloadInfo.progress:%s", readFont.position, progress, readFont.downloadInfo.downloadProgress);
                    // A broadcast is sent only when the new value differs from
                    // downloadInfo.downloadProgress.
                    if (progress != readFont.downloadInfo.downloadProgress) {
                        sendBroadcast(readFont.position, progress);
                    }
                    if (count <= 0) {
                        break;
                    }
                    fos.write(data, 0, count);
                }
                if (tmpFile.renameTo(fontFile)) {
                    LogUtils.info("dlPosition-->" + readFont.position + ":" + readFont.getFontName() + "  下载完成");
                    refreshStatus(readFont, "05", 0);
                }
                fos.flush();
            } catch (Exception e) {
                LogUtils.info("dlPosition-->" + readFont.position + ":" + readFont.getFontName() + "  下载出错");
                e.printStackTrace();
                // On any failure the partial temp file is removed and the status is set to "03".
                if (tmpFile != null && tmpFile.exists()) {
                    LogUtils.infoF("tmpFile.delete():%s", tmpFile.delete());
                }
                refreshStatus(readFont, "03", 0);
            } finally {
                // The closes are nested so that input is still closed if closing fos throws. A
                // failed close also deletes the temp file if it still exists.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (tmpFile.exists()) {
                            LogUtils.infoF("tmpFile.delete():%s", tmpFile.delete());
                        }
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (tmpFile.exists()) {
                                    LogUtils.infoF("tmpFile.delete():%s", tmpFile.delete());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
