/*
 * A Serializable review or reply with public fields. Its bookId is a String, unlike the int bookId
 * in BookInfo.
 */
package com.zalratec.qimonthreader.been;

import java.io.Serializable;

/**
 * 书评及其回复。
 */
public class Comment implements Serializable {
    public String bookId;
    public String commentId;
    public String userId;
    public String avatar;
    public String nickName;
    public String content;
    public String commentTime;
    public int star;
    public int supportCount;
    /** 1 已点赞 */
    public int isSupport;
    public int replyCount;
}
