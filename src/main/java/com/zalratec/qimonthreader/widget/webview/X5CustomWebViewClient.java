/*
 * Handles link navigation for an android.webkit WebView shown in an activity, and can copy the
 * loaded page's title onto that activity. The two constructor flags fix both behaviours for the
 * life of the instance. Load errors are only logged.
 */
package com.zalratec.qimonthreader.widget.webview;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youngmanster.collectionlibrary.utils.LogUtils;

public class X5CustomWebViewClient extends WebViewClient {

    private Activity activity;

    private boolean isNewWindowOpen;

    private boolean isSetTitle;

    public X5CustomWebViewClient(Activity activity, boolean isNewWindowOpen, boolean isSetTitle) {
        this.activity = activity;
        this.isNewWindowOpen = isNewWindowOpen;
        this.isSetTitle = isSetTitle;
    }

    /**
     * Always returns true, so the WebView never loads a URL by itself; only the explicit loadUrl
     * calls below load anything.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.info(" url-->" + url);
        if (!isNewWindowOpen) {
            view.loadUrl(url);
        } else {
            // In new-window mode, a page showing a.html that links to b.html loads nothing, so
            // navigation away is dropped; a link back to a.html reloads it.
            if (view.getUrl().equals(url)) {
                view.loadUrl(url);
            }
        }

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.info("X5CustomWebViewClient--> onPageFinished");
        if (isSetTitle) {
            activity.setTitle(view.getTitle());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.info("X5CustomWebViewClient--> onReceivedError");
    }
}
