/*
 * Public fields that Gson fills in OtherLoginManager from the Weibo profile JSON.
 */
package com.zalratec.qimonthreader.otherlogin.been.weibo;

/**
 * 新浪微博 users/show 返回的用户信息。
 */
public class WeiBoInfo {
    public String idstr;
    public String screen_name;
    public String gender;
    public String avatar_hd;
}
