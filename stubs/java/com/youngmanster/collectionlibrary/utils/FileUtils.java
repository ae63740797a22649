// Stand-in for the collection library's utils.FileUtils, written from the app's callers.
package com.youngmanster.collectionlibrary.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * UTF-8 text files at absolute paths.
 */
public class FileUtils {
    private static final Object LOCK = new Object();

    public static boolean checkFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * The whole file as text; "" when it is missing or cannot be read.
     */
    public static String ReadTxtFile(String path) {
        if (path == null) {
            return "";
        }
        synchronized (LOCK) {
            File file = new File(path);
            if (!file.isFile()) {
                return "";
            }
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } catch (IOException e) {
                LogUtils.info("FileUtils", "read " + path + " failed: " + e);
                return "";
            }
        }
    }

    /**
     * Writes content to dir/fileName, making the directory if needed; append false replaces the file.
     */
    public static void WriterTxtFile(String dir, String fileName, String content, boolean append) {
        synchronized (LOCK) {
            File folder = new File(dir);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                LogUtils.info("FileUtils", "cannot create " + dir);
                return;
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName), append), "UTF-8")) {
                writer.write(content == null ? "" : content);
            } catch (IOException e) {
                LogUtils.info("FileUtils", "write " + fileName + " failed: " + e);
            }
        }
    }
}
