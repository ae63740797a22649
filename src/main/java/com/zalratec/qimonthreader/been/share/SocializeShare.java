/*
 * Describes one share action: title, text, link, image and the allowed target platforms. Callers
 * check isEmptyPlatforms or isSinglePlatform to decide how to present the choices.
 */
package com.zalratec.qimonthreader.been.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 一次分享的内容与可选平台（默认微信、朋友圈、QQ、QQ 空间、新浪微博）。
 */
public class SocializeShare {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    /**
     * Five platforms by default. There is no setter, so this array stays the one returned by
     * getPlatforms unless its elements are changed in place.
     */
    private SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms;
    }

    /**
     * Null and a zero-length array both count as empty.
     */
    public boolean isEmptyPlatforms() {
        return platforms == null || platforms.length == 0;
    }

    /**
     * True only for exactly one platform, so null gives false here while isEmptyPlatforms gives
     * true.
     */
    public boolean isSinglePlatform() {
        return platforms != null && platforms.length == 1;
    }
}
