/*
 * Read-only access token and openid from WeChat's access-token response, exposed through getters
 * only.
 */
package com.zalratec.qimonthreader.otherlogin.been.wechat;

/**
 * 微信 oauth2/access_token 返回。
 */
public class WeChatAccessToken {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
