/*
 * Receives the user profile after a third-party login: OtherLoginManager calls the QQ and Weibo
 * methods, and WXEntryActivity is given this listener for WeChat.
 */
package com.zalratec.qimonthreader.listener;

import com.zalratec.qimonthreader.otherlogin.been.qq.QQUserInfo;
import com.zalratec.qimonthreader.otherlogin.been.wechat.WeChatInfo;
import com.zalratec.qimonthreader.otherlogin.been.weibo.WeiBoInfo;

/**
 * 第三方登录取得用户信息后的回调。
 */
public interface OtherLoginListener {
    void getWeiBoInfo(WeiBoInfo info);

    void getQQUserInfo(QQUserInfo info, String openid);

    void getWeChatInfo(WeChatInfo info);
}
