/*
 * Profile fields that Gson parses from the QQ user-info response; it has no openid, which
 * OtherLoginManager passes separately.
 */
package com.zalratec.qimonthreader.otherlogin.been.qq;

/**
 * QQ get_user_info 返回的用户信息。
 */
public class QQUserInfo {
    private String nickname;
    private String gender;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
