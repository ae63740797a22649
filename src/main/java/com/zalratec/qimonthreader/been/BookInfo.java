/*
 * Describes one book as sent by the server, plus local-only fields for reading history, the cached
 * chapter list and a local file path. It is Serializable, so any object stored in its fields must
 * be serializable too.
 */
package com.zalratec.qimonthreader.been;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍信息；history* 与 menuInfoList、nativeFilePath 只在本地使用。
 */
public class BookInfo implements Serializable {
    public int bookId;
    public String bookName;
    public String author;
    public String webface;
    public String ftypeName;
    public String detail;
    /** 1 连载中，2 已完结 */
    public int status;
    public int wordCount;
    /** 0-10 分 */
    public double bookScore;
    public int collectCount;
    public int uv;
    public int pv;
    public int newMenuId;
    public String newMenuName;
    public String commentCount;
    /** 0 未加入书架，1 已加入 */
    public int isCollected;
    public String recommendId;
    public int dependType;

    /**
     * The local history fields mirror menuId, menuName and historyReadTime in BookHistory and
     * carry the last chapter read.
     */
    public int historyMenuId;
    public String historyMenuName;
    public String historyReadTime;
    public String nativeFilePath;
    /**
     * Its elements are BookMenu, which is Serializable, so the chapter list can travel with the
     * book.
     */
    public List<BookMenu> menuInfoList;
}
