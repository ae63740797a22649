/*
 * Groups the free-zone page data: one banner and three book lists. The getters return the stored
 * fields as they are, so any of them may be null.
 */
package com.zalratec.qimonthreader.been;

import java.util.List;

/**
 * 免费专区：横幅、精品、新书、完本。
 */
public class FreeZone {
    private Banner banner;
    private List<BookInfo> best;
    private List<BookInfo> newFree;
    private List<BookInfo> end;

    public Banner getBanner() {
        return banner;
    }

    public List<BookInfo> getBest() {
        return best;
    }

    public List<BookInfo> getNewFree() {
        return newFree;
    }

    public List<BookInfo> getEnd() {
        return end;
    }

    /**
     * bookId 不为 0 时打开书籍详情，否则打开 url。
     */
    public static class Banner {
        private String img;
        /**
         * bookId and url are public while img is private with a getter. A non-zero bookId decides
         * the banner's target ahead of url.
         */
        public int bookId;
        public String url;

        public String getImg() {
            return img;
        }
    }
}
