/*
 * Carries one book's detail: its info, long reviews and the author's other books. Only the review
 * list gets a null guard. The other two getters return the stored field unchanged.
 */
package com.zalratec.qimonthreader.been;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情：书籍信息、长评、作者其他作品。
 */
public class BookDetail {
    private BookInfo bookInfo;
    private List<Comment> longComment;
    private List<BookInfo> authorBook;

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public List<Comment> getLongComment() {
        // A missing list comes back as a new empty ArrayList that is not stored, so items added to
        // it are lost.
        return longComment == null ? new ArrayList<Comment>() : longComment;
    }

    public List<BookInfo> getAuthorBook() {
        return authorBook;
    }

    @Override
    public String toString() {
        return "BookDetail{bookInfo=" + bookInfo + ", longComment=" + longComment + ", authorBook=" + authorBook + "}";
    }
}
