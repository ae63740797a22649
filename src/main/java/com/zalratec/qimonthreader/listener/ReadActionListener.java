package com.zalratec.qimonthreader.listener;

/**
 * What the page loader asks of the reading screen: an order for a VIP chapter not yet bought,
 * and the two ends of the book.
 */
public interface ReadActionListener {
    /**
     * readMenuId is the chapter number (1-based) that must be bought before it can be read.
     */
    void requestOrder(int readMenuId);

    /**
     * Called when the reader turns past the last page of the last chapter.
     */
    void hasNoNextPage();

    /**
     * Called when the reader turns back from the first page of the first chapter.
     */
    void hasNoPrePage();
}
