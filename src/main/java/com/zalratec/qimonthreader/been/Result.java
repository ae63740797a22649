/*
 * Generic wrapper for every server reply. Callers check isSuccess first, then read content or the
 * error code.
 */
package com.zalratec.qimonthreader.been;

/**
 * 服务器返回的统一外层：success 为 false 时 errorMsg 带错误码（no_login、no_money ...）。
 */
public class Result<T> {
    private boolean success;
    private T content;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public T getContent() {
        return content;
    }

    public String getErrorMsg() {
        // Never returns null, so error codes such as no_login can be compared with equals without
        // a null check.
        return errorMsg == null ? "" : errorMsg;
    }

    @Override
    public String toString() {
        return "Result{success=" + success + ", content=" + content + ", errorMsg=" + errorMsg + "}";
    }
}
