/*
 * A read-only purchase record: description, time text and amount paid. It has no setters, so the
 * values come only from however the object is filled.
 */
package com.zalratec.qimonthreader.been;

/**
 * 消费记录。
 */
public class ConsumeRecord {
    private String info;
    private String addTime;
    private int actualPay;

    public String getInfo() {
        return info;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getActualPay() {
        return actualPay;
    }
}
