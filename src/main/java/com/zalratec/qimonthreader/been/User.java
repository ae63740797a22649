package com.zalratec.qimonthreader.been;

/**
 * 登录用户。
 */
public class User {
    /**
     * UserDbUtil uses this as the user table's primary key, and AppManager appends it to per-user
     * preference keys.
     */
    private String encryptId;
    private String uid;
    private String nickName;
    private String avatar;
    /** 1 男，2 女 */
    private int sex;
    private String userSign;
    private int gold;
    private int bookCard;
    private String telephone;

    public String getEncryptId() {
        return encryptId;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getUserSign() {
        return userSign;
    }

    public int getGold() {
        return gold;
    }

    public int getBookCard() {
        return bookCard;
    }

    public String getTelephone() {
        return telephone;
    }
}
