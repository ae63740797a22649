/*
 * Pairs a server font entry with local display state: a numeric status and a download tracker. The
 * server fields have getters only, except fontName. fontStatus, position and downloadInfo are
 * public and mutable.
 */
package com.zalratec.qimonthreader.been;

/**
 * 阅读字体；fontStatus 与 downloadInfo 只在本地使用。
 */
public class ReadFont {
    private int id;
    private String fontName;
    private String fontImg;
    private String downloadUrl;
    /** 0 未下载，1 已下载，2 使用中，3 未购买 */
    public int fontStatus;
    public int position;
    /**
     * Created together with each font, so downloadInfo starts non-null with status "00" and
     * progress 0.
     */
    public DownloadInfo downloadInfo = new DownloadInfo();

    public int getId() {
        return id;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontImg() {
        return fontImg;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * downloadStatus："00" 可下载，"01" 等待，"02" 下载中，"03" 失败，"05" 完成；downloadProgress 0-1000。
     */
    public static class DownloadInfo {
        /**
         * Status codes are compared as strings, not numbers. "04" is not among the documented
         * values.
         */
        public String downloadStatus = "00";
        public int downloadProgress;
    }
}
