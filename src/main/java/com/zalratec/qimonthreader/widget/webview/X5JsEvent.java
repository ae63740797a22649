/*
 * Bridges JavaScript in a web page to native screens. The page calls startAct with a request code
 * and optional JSON, and the code picks which activity to start. The page calls isSlide to report
 * a slide event, which is passed straight to the registered listener as RESULT_SLIDE with
 * RESULT_OK. The listener is optional; if none is set, isSlide does nothing.
 */
package com.zalratec.qimonthreader.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.activity.DayRecommendActivity;
import com.zalratec.qimonthreader.ui.book.activity.FreeZoneActivity;
import com.zalratec.qimonthreader.ui.main.activity.ClassifyActivity;
import com.youngmanster.collectionlibrary.utils.LogUtils;

@SuppressLint("SetJavaScriptEnabled")
public class X5JsEvent {

    /**
     * Request codes the page passes to startAct as what; code 1 and any value outside 1 to 5 start
     * nothing.
     */
    public static final int WHAT_LOGIN = 1;
    public static final int WHAT_BOOK_CLASSIFY = 2;
    public static final int WHAT_BOOK_DETAIL = 3;
    public static final int WHAT_FREE_ZONE = 4;
    public static final int WHAT_DAY_RECOMMEND = 5;

    /**
     * Request code that isSlide passes to the listener, paired with the platform's RESULT_OK.
     */
    public static final int RESULT_SLIDE = 4098;
    public static final int RESULT_OK = Activity.RESULT_OK;

    private Activity activity;

    private X5JsEventListener x5JsEventListener;

    public X5JsEvent(Activity activity) {
        this.activity = activity;
    }

    public void setX5JsEventListener(X5JsEventListener x5JsEventListener) {
        this.x5JsEventListener = x5JsEventListener;
    }

    /**
     * The WebView calls this on a JavaScript bridge thread, not the UI thread, so the switch is
     * posted through runOnUiThread.
     */
    @JavascriptInterface
    public void startAct(final int what, final String content) {
        LogUtils.info("startAct   what-->%s  content-->%s", what, content);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                switch (what) {
                    case WHAT_LOGIN:
                        //还未处理
                        break;
                    case WHAT_BOOK_CLASSIFY:
                        intent = new Intent(activity, ClassifyActivity.class);
                        activity.startActivity(intent);
                        break;
                    case WHAT_BOOK_DETAIL:
                        // content must be JSON that Gson maps to BookInfo; an empty or null
                        // content skips this case without logging.
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                BookInfo bookInfo = new Gson().fromJson(content,
                                        BookInfo.class);
                                // Only a positive bookId opens the detail screen, and the parsed
                                // BookInfo is passed as the "bookInfo" extra; for example,
                                // {"bookId":0} parses but starts nothing.
                                if (bookInfo.bookId > 0) {
                                    intent = new Intent(activity, BookDetailActivity.class);
                                    intent.putExtra("bookInfo", bookInfo);
                                    activity.startActivity(intent);
                                }

                            } catch (Exception e) {
                                // Any parse failure or other exception in this case ends here and
                                // is logged, so a bad payload does not propagate out of the posted
                                // Runnable.
                                e.printStackTrace();
                                LogUtils.info("WHAT_BOOK_DETAIL json 解析错误");
                            }
                        }
                        break;
                    case WHAT_FREE_ZONE:
                        intent = new Intent(activity, FreeZoneActivity.class);
                        activity.startActivity(intent);
                        break;
                    case WHAT_DAY_RECOMMEND:
                        intent = new Intent(activity, DayRecommendActivity.class);
                        activity.startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Unlike startAct, this calls the listener directly on the bridge thread, so a listener that
     * touches views must switch to the UI thread itself.
     */
    @JavascriptInterface
    public void isSlide() {
        if (x5JsEventListener != null) {
            x5JsEventListener.onResult(RESULT_SLIDE, RESULT_OK);
        }
    }

    /**
     * Implemented by the hosting screen; request names the event (RESULT_SLIDE from isSlide) and
     * result its outcome.
     */
    public interface X5JsEventListener {
        void onResult(int request, int result);
    }
}
