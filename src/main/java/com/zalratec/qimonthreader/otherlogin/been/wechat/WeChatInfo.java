/*
 * Read-only WeChat profile that carries its own openid and unionid; sex is an int here while
 * OtherUserInfo holds it as a String.
 */
package com.zalratec.qimonthreader.otherlogin.been.wechat;

/**
 * 微信 sns/userinfo 返回的用户信息。
 */
public class WeChatInfo {
    private String openid;
    private String unionid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
