/*
 * A read-only recharge record: the amount and time, both kept as text.
 */
package com.zalratec.qimonthreader.been;

/**
 * 充值记录。
 */
public class RechargeRecord {
    private String reachMoney;
    private String addTime;

    public String getReachMoney() {
        return reachMoney;
    }

    public String getAddTime() {
        return addTime;
    }
}
