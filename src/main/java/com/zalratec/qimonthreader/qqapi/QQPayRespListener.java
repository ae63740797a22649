/*
 * Callback run, with no arguments, when a QQ payment returns code 0.
 */
package com.zalratec.qimonthreader.qqapi;

public interface QQPayRespListener {
    void onGetQQPayStatus();
}
