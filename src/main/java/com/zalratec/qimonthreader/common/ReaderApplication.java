/*
 * Application subclass that exposes itself as a static singleton. It points the network library's
 * base URL at ApiUrl and initialises the share SDK. It also holds static fields describing a
 * pending app update.
 */
package com.zalratec.qimonthreader.common;

import android.app.Application;

import com.zalratec.qimonthreader.api.ApiUrl;
import com.umeng.socialize.UMShareAPI;
import com.youngmanster.collectionlibrary.network.RetrofitManager;

/**
 * 应用入口：网络库的服务器地址、友盟分享初始化。
 */
public class ReaderApplication extends Application {
    private static ReaderApplication instance;

    /** 检测到的新版本（IndexActivity 写入） */
    public static boolean APK_READ_INSTALL = false;
    /**
     * These static fields start empty and keep only the latest detected update for as long as the
     * process lives.
     */
    public static String APK_READ_INSTALL_URL;
    public static String APK_READ_INSTALL_MSG;
    public static int APK_READ_INSTALL_CODE;

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the later initialisation steps can already call getInstance().
        instance = this;
        // 每次请求都读取 ApiUrl.URL_DOMAIN，改动后立即生效
        RetrofitManager.setBaseUrlProvider(new RetrofitManager.BaseUrlProvider() {
            @Override
            public String baseUrl() {
                return ApiUrl.URL_DOMAIN;
            }
        });
        // The returned object is not kept. The call is made for its initialisation side effect.
        UMShareAPI.get(this);
    }
}
