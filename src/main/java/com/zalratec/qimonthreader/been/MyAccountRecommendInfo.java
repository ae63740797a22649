/*
 * A read-only account-page banner: an image address and the url it opens.
 */
package com.zalratec.qimonthreader.been;

/**
 * 我的账户页横幅。
 */
public class MyAccountRecommendInfo {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
