/*
 * Helps with image files on disk: it copies a file, shrinks a large image and overwrites the file
 * with the smaller JPEG, and formats byte counts for display. The copy and the shrink both close
 * their streams through close, which ignores close errors.
 */
package com.zalratec.qimonthreader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 头像图片：拷贝、压缩、文件大小格式化。
 */
public class BitmapUtil {
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * 拷贝文件，成功返回 true。
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dstPath);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // True is returned only after every byte is written, but the finally block still
            // closes both streams before the caller sees it.
            return true;
        } catch (IOException e) {
            // Any read or write failure, including a missing source file, is reported as false
            // rather than thrown.
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 按 480x800 采样解码，并以 JPEG 质量 80 写回原文件；解码失败返回 null。
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills in only outWidth and outHeight, without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // The sample size doubles while both halved sides still reach 480x800. Example: 1920x3200
        // gives 2, then 4 (480x800), and stops before 8 (240x400).
        while (options.outWidth / (inSampleSize * 2) >= MAX_WIDTH && options.outHeight / (inSampleSize * 2) >= MAX_HEIGHT) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // An unreadable file returns here, before the original file is opened for writing.
        if (bitmap == null) {
            return null;
        }
        OutputStream out = null;
        try {
            // The source file is replaced by the compressed JPEG. A write failure is only logged,
            // and the decoded bitmap is still returned.
            out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
        return bitmap;
    }

    /**
     * 例如 1536 -> "1.50KB"。
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * Accepts null, so callers can close streams that were never opened.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
