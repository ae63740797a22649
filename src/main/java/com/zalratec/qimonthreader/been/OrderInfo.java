/*
 * A read-only quote for buying one chapter: the price to pay and the user's gold and book-card
 * balances, for comparison before ordering.
 */
package com.zalratec.qimonthreader.been;

/**
 * 章节订购信息：价格与余额。
 */
public class OrderInfo {
    private String menuName;
    private int actualPay;
    private int gold;
    private int bookCard;

    public String getMenuName() {
        return menuName;
    }

    public int getActualPay() {
        return actualPay;
    }

    public int getGold() {
        return gold;
    }

    public int getBookCard() {
        return bookCard;
    }
}
