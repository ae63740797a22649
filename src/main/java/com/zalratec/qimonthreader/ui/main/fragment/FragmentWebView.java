/*
 * Shows one web page in an X5 web view inside a pull-to-refresh layout, with a state view over it
 * until the page ends loading or fails. Links to other URLs open in a separate reader activity,
 * while the URL already shown reloads in place. A touch listener, a scroll callback and a
 * JavaScript bridge share the scroll offset and a stop-scroll flag. Together they decide when the
 * hosting IndexActivity's pager may take touches and when pull-to-refresh is allowed, which is
 * only while the page sits at its top. init must run before requestData, which loads the stored
 * URL.
 */
package com.zalratec.qimonthreader.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseFragment;
import com.zalratec.qimonthreader.listener.OnScrollChangedCallback;
import com.zalratec.qimonthreader.ui.main.activity.IndexActivity;
import com.zalratec.qimonthreader.ui.main.activity.ReaderWebActivityAutoBundle;
import com.zalratec.qimonthreader.widget.webview.X5JsEvent;
import com.zalratec.qimonthreader.widget.webview.X5ObserveWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.utils.LogUtils;

public class FragmentWebView extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, X5JsEvent.X5JsEventListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.webView)
    X5ObserveWebView webView;
    @BindView(R.id.state_view)
    StateView stateView;
    public String url;
    /**
     * Last vertical scroll offset of the page in pixels, 0 at the top. The scroll callback writes
     * it and the touch listener reads it.
     */
    private int currentY = 0;
    /**
     * Height in dp of the top band where a touch is kept away from the pager. It is multiplied by
     * screen density before it is compared with touch coordinates.
     */
    private static final int swipeRefreshHeight = 200;
    /**
     * Set when the page reports a slide through the JavaScript bridge and cleared when the finger
     * lifts. While it is set, every move keeps the pager from intercepting.
     */
    private boolean isStopScroll;

    private static final String JAVASCRIPT_GOTOP = "javascript:gotop()";

    /**
     * Packs the URL and a statistics name into the arguments, and init reads the URL back from
     * them.
     */
    public static FragmentWebView newInstance(String url, String statisticsName) {
        FragmentWebView fragment = new FragmentWebView();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("statisticsName", statisticsName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void init() {

        url = getArguments().getString("url");
        stateView.showViewByState(1);
        swipeRefreshLayout.setOnRefreshListener(this);

        webView.setBackgroundColor(0); // 设置背景色
        webView.getView().setVerticalScrollBarEnabled(false);
        webView.getView().setHorizontalScrollBarEnabled(false);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        if (null != webSettings) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info(" url-->" + url);
                // A link to the URL already shown reloads in place, and any other link opens a new
                // reader activity. Returning true stops the web view from navigating by itself.
                if (view.getUrl().equals(url)) {
                    view.loadUrl(url);
                } else {
                    startActivity(ReaderWebActivityAutoBundle.createIntentBuilder(url).build(getContext()));
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stateView.showViewByState(0);
                // Ends the spinner started by a pull-to-refresh reload.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Switches the state view to 0 as a finished load does, so a failed load also
                // leaves state 1.
                stateView.showViewByState(0);
            }
        });
        X5JsEvent x5JsEvent = new X5JsEvent(getActivity());
        x5JsEvent.setX5JsEventListener(this);
        // Exposes the bridge to page scripts under the name webView, and its events come back
        // through onResult.
        webView.addJavascriptInterface(x5JsEvent, "webView");
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch position in pixels. It shadows the scroll-offset field, which is reached
                // as FragmentWebView.this.currentY.
                float currentY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // The band shrinks as the page scrolls. With density 3 the band is 600 px,
                        // and scrolled by 100 px it is 500 px, so a touch at y 400 keeps the pager
                        // out and one at y 550 lets it intercept. Both calls also disable
                        // pull-to-refresh.
                        if (currentY < (swipeRefreshHeight * getActivity().getResources().getDisplayMetrics().density) - FragmentWebView.this.currentY) {
                            showPagerRequestInterceptTouchEvent(true);
                        } else {
                            showPagerRequestInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isStopScroll = false;
                        showPagerRequestInterceptTouchEvent(false);
                        // Pull-to-refresh comes back after the gesture only when the page is at
                        // its top.
                        if (FragmentWebView.this.currentY == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isStopScroll) {
                            showPagerRequestInterceptTouchEvent(true);
                        }

                        // Dragging below the band while at the top re-enables the pull-to-refresh
                        // that the down event turned off.
                        if (currentY > (swipeRefreshHeight * getActivity().getResources().getDisplayMetrics().density) && FragmentWebView.this.currentY == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the web view's own handling.
                return false;
            }
        });

        webView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Refresh is allowed only at scroll offset 0. Any other offset disables it and is
                // kept for the touch listener's band.
                if (scrollY == 0) {
                    swipeRefreshLayout.setEnabled(true);
                    currentY = 0;
                } else {
                    swipeRefreshLayout.setEnabled(false);
                    currentY = scrollY;
                }
            }
        });
    }

    @Override
    public void requestData() {
        webView.loadUrl(url);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null)
            webView.destroy();
    }

    @Override
    public void onResult(int request, int result) {
        switch (request) {
            // For 4098 the pager stays out until the finger lifts. The result argument is not
            // used.
            case X5JsEvent.RESULT_SLIDE:
                isStopScroll = true;
                LogUtils.info("10000", "柒月滑动");
                showPagerRequestInterceptTouchEvent(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    public void webViewBackToTop() {
        // Runs the page's own gotop script function instead of loading a new page.
        webView.loadUrl(JAVASCRIPT_GOTOP);
    }

    /**
     * Requires the host activity to be IndexActivity, or the cast throws. Every call, whatever the
     * flag, also disables pull-to-refresh until a scroll to the top or one of the touch rules
     * enables it again.
     */
    private void showPagerRequestInterceptTouchEvent(boolean disallowIntercept) {
        ((IndexActivity) getActivity()).pagerRequestDisallowInterceptTouchEvent(disallowIntercept);
        swipeRefreshLayout.setEnabled(false);
    }
}
