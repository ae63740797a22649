/*
 * Holds the profile fields sent to the server on a third-party login. getLoginParams in
 * OtherLoginManager requires openid and sends every other field, swapping null for an empty
 * string; the platform profiles (QQUserInfo, WeiBoInfo, WeChatInfo) have their own shapes and must
 * be copied into this class.
 */
package com.zalratec.qimonthreader.otherlogin.been;

/**
 * 第三方登录时提交给服务器的用户信息。
 */
public class OtherUserInfo {
    private String openid;
    private String union_id;
    private String nick_name;
    private String sex;
    private String face_img;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }
}
