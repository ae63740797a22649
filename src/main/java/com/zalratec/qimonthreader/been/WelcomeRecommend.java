/*
 * A read-only splash-screen ad, except webfacelocal, which the caller sets after saving the image
 * locally. endTime and type stay strings, so callers must parse them.
 */
package com.zalratec.qimonthreader.been;

/**
 * 启动页广告；endTime 为秒级时间戳，type "0"-"3"，webfacelocal 为本地图片路径。
 */
public class WelcomeRecommend {
    private String webface;
    private String webfacelocal;
    private String endTime;
    private String type;
    private String url;
    private int bookId;
    private String recommendId;

    public String getWebface() {
        return webface;
    }

    public String getWebfacelocal() {
        return webfacelocal;
    }

    /**
     * The only setter. It records where the ad image was stored on the device.
     */
    public void setWebfacelocal(String webfacelocal) {
        this.webfacelocal = webfacelocal;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getBookId() {
        return bookId;
    }

    public String getRecommendId() {
        return recommendId;
    }
}
