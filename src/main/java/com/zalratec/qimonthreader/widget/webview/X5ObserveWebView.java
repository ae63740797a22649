/*
 * Subclass of the Tencent X5 WebView that applies the same settings in every constructor and
 * forwards scroll changes to an optional callback. The settings enable JavaScript and DOM storage,
 * and they store an app cache under the app's storage directory.
 */
package com.zalratec.qimonthreader.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.zalratec.qimonthreader.common.AppConfig;
import com.zalratec.qimonthreader.listener.OnScrollChangedCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class X5ObserveWebView extends WebView {

    private OnScrollChangedCallback onScrollChangedCallback;

    /**
     * Field initializers run before the constructor body, so path is already set when
     * initWebViewSettings reads it.
     */
    private String path = AppConfig.STORAGE_DIR + "X5Cache/";

    public X5ObserveWebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    public X5ObserveWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        // Scroll bars are hidden on the view returned by getView().
        getView().setVerticalScrollBarEnabled(false);
        getView().setHorizontalScrollBarEnabled(false);

        //设置支持JS
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        //设置开启缓存
        settings.setAppCacheEnabled(true);
        //设置开启DOM存储
        settings.setDomStorageEnabled(true);
        //设置缓存地址
        settings.setAppCachePath(path);
        //设置最大缓存
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setCacheMode(0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first. The callback then gets this view with the new and old x/y
        // offsets; if no callback is set, scrolling only updates the view.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return onScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }
}
