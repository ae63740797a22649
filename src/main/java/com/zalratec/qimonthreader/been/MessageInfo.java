/*
 * A read-only message-center entry holding only its text content.
 */
package com.zalratec.qimonthreader.been;

/**
 * 消息中心的一条消息。
 */
public class MessageInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
