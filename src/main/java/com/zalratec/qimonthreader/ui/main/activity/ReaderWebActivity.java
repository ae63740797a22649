/*
 * Shows one web page whose url and optional title arrive as intent extras, with pull-to-refresh
 * and a loading state. init reads the extras and sets up the web view, its client, a JavaScript
 * bridge and the touch and scroll listeners. requestData loads url, and onRefresh reloads it
 * through requestData. The scroll callback and the touch listener share currentY, so
 * pull-to-refresh is enabled only while the page sits at its top. Resume, pause and destroy are
 * forwarded to the web view.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.listener.OnScrollChangedCallback;
import com.zalratec.qimonthreader.widget.webview.X5JsEvent;
import com.zalratec.qimonthreader.widget.webview.X5ObserveWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.utils.LogUtils;

/**
 * 通用WebView
 */
@SuppressLint("JavascriptInterface")
public class ReaderWebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, X5JsEvent.X5JsEventListener {

    @AutoBundleField
    String url;
    @AutoBundleField(required = false)
    String title;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.webView)
    X5ObserveWebView webView;
    @BindView(R.id.state_view)
    StateView stateView;
    /**
     * Last vertical scroll offset from the scroll callback; 0 means the page is at its top.
     */
    private int currentY = 0;//当前滚动条高度
    /**
     * Threshold in dp; the touch listener multiplies it by the screen density to get pixels.
     */
    private static final int swipeRefreshHeight = 200;//下拉刷新高度
    private boolean isStopScroll;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reader_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {
        // Fills url and title from the intent extras; it must run before title is checked here and
        // before requestData reads url.
        AutoBundle.bind(this);
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        showBackButton(R.mipmap.ic_back_btn);
        // The loading state stays up until onPageFinished or onReceivedError sets state 0.
        stateView.showViewByState(1);
        swipeRefreshLayout.setOnRefreshListener(this);
        // A colour value of 0 is fully transparent, so the layout behind shows through while the
        // page loads.
        webView.setBackgroundColor(0);
        webView.getView().setVerticalScrollBarEnabled(false);
        webView.getView().setHorizontalScrollBarEnabled(false);
        // 屏蔽长按
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            //启用支持javascript
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info(" url-->" + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page's own title is used only when no title extra was passed.
                if (TextUtils.isEmpty(title)) {
                    setTitleText(view.getTitle());
                }
                if (stateView != null) {
                    stateView.showViewByState(0);
                }
                // Stops the refresh spinner once a pull-to-refresh reload has finished.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Clears the loading state on failure, so the page area is no longer covered.
                stateView.showViewByState(0);
            }
        });
        X5JsEvent x5JsEvent = new X5JsEvent(this);
        x5JsEvent.setX5JsEventListener(this);
        // Makes X5JsEvent reachable from page scripts under the name "webView"; its results come
        // back to this activity through onResult.
        webView.addJavascriptInterface(x5JsEvent, "webView");
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (isStopScroll) {
                            showPagerRequestInterceptTouchEvent(true);
                        }
                        // For example, at density 2.0 the threshold is 400 px, so a drag below 400
                        // px from the view's top while currentY is 0 turns refresh back on.
                        if (y > swipeRefreshHeight * getResources().getDisplayMetrics().density && currentY == 0) {
                            // 下拉刷新
                            swipeRefreshLayout.setEnabled(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isStopScroll = false;
                        showPagerRequestInterceptTouchEvent(false);
                        // On finger lift, refresh is re-enabled if the page is still at its top.
                        if (currentY == 0) {
                            // 解决垂直滚动TOP条的时候不能下拉刷新
                            swipeRefreshLayout.setEnabled(true);
                        }
                        break;
                }
                // Returning false leaves the event to the web view, so scrolling and taps still
                // work.
                return false;
            }
        });

        webView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScrollChange(View v, int l, int t, int oldl, int oldt) {
                // t is the new vertical offset; any offset other than 0 disables refresh, so a
                // downward drag scrolls the page instead of starting a refresh.
                if (t == 0) {
                    swipeRefreshLayout.setEnabled(true);
                    currentY = 0;
                } else {
                    swipeRefreshLayout.setEnabled(false);
                    currentY = t;
                }
            }
        });
    }

    private void showPagerRequestInterceptTouchEvent(boolean isStop) {
    }

    @Override
    public void requestData() {
        // Also reached on every pull-to-refresh through onRefresh.
        webView.loadUrl(url);
    }

    @Override
    public void onResult(int request, int result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // The null checks on the lifecycle calls cover the case where the view binding has not
            // run or has been cleared.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }
}
