package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;

import com.zalratec.qimonthreader.been.BookInfo;

import java.util.List;

/**
 * New free books in the free zone's grid: the same cover-and-name cells as the author's books,
 * a tap opens the book's detail page.
 */
public class FreeNewBookAdapter extends AuthorBookAdapter {

    public FreeNewBookAdapter(Context context, List<BookInfo> list) {
        super(context, list);
    }
}
