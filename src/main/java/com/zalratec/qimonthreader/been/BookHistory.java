/*
 * Holds one book's local reading progress in public fields. toString prints only the book id,
 * chapter id, page position and read time, so the other fields never appear in logs.
 */
package com.zalratec.qimonthreader.been;

/**
 * 本地阅读记录（user/book_history.dat）。
 */
public class BookHistory {
    public int bookId;
    public String bookName;
    public String authorName;
    public String imageUrl;
    public String ftypeName;
    public int menuId;
    public String menuName;
    public int maxMenuId;
    /**
     * Position within the chapter given by menuId, paired with it to restore where reading
     * stopped.
     */
    public int pagePos;
    public String percent;
    public String historyReadTime;
    public String nativeFilePath;
    public int dependType;
    public int newMenuId;
    public String newMenuName;

    @Override
    public String toString() {
        return "BookHistory{bookId=" + bookId + ", menuId=" + menuId + ", pagePos=" + pagePos + ", historyReadTime=" + historyReadTime + "}";
    }
}
