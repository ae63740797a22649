/*
 * Tests of the index screen's web tabs: the URLs they load, what the page's JavaScript bridge does
 * for each call code, and which links stay in the page and which open a new web screen. They also
 * check that a sideways drag is kept from the tab pager, and the welfare menu. The helpers collect
 * the FragmentWebView tabs in fragment-manager order and unwrap each X5ObserveWebView to the
 * Android WebView that Robolectric shadows. They also fetch the object registered under "webView",
 * so tests can call it directly as page script would.
 */
package com.zalratec.qimonthreader.ui.find;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.activity.DayRecommendActivity;
import com.zalratec.qimonthreader.ui.book.activity.FreeZoneActivity;
import com.zalratec.qimonthreader.ui.main.activity.ClassifyActivity;
import com.zalratec.qimonthreader.ui.main.activity.IndexActivity;
import com.zalratec.qimonthreader.ui.main.activity.ReaderWebActivity;
import com.zalratec.qimonthreader.ui.main.fragment.FragmentWebView;
import com.zalratec.qimonthreader.widget.webview.X5JsEvent;
import com.zalratec.qimonthreader.widget.webview.X5ObserveWebView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J4 the Featured and Discover tabs, J5 the welfare page. */
public class StorefrontJobTest extends AppTestCase {

    /**
     * Filters by type because the fragment manager can hold other fragments. The resulting order
     * is used as tab order: index 0 is Featured and index 1 is Discover.
     */
    private static List<FragmentWebView> tabs(IndexActivity a) {
        List<FragmentWebView> l = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentWebView) l.add((FragmentWebView) f);
        }
        return l;
    }

    private static WebView page(View root) {
        // The result of getView is cast to WebView, so this depends on the X5 wrapper handing back
        // an Android WebView under the test runtime.
        return (WebView) ((X5ObserveWebView) root.findViewById(R.id.webView)).getView();
    }

    private static X5JsEvent bridge(WebView w) {
        // Robolectric's WebView shadow keeps each interface added with addJavascriptInterface
        // under its name, and this looks it up by "webView".
        return (X5JsEvent) shadowOf(w).getJavascriptInterface("webView");
    }

    @Test
    public void featuredPageOpensTheBookItNames() {
        IndexActivity a = start(IndexActivity.class);
        List<FragmentWebView> tabs = tabs(a);
        assertEquals(server.url() + "Index/jinpin?attr=1", shadowOf(page(tabs.get(0).getView())).getLastLoadedUrl());
        assertEquals(server.url() + "Index/discover?attr=1", shadowOf(page(tabs.get(1).getView())).getLastLoadedUrl());
        WebView w = page(tabs.get(0).getView());
        // Fires the page-finished client callbacks so the tab sees a successful load before the
        // refresh.
        shadowOf(w).performSuccessfulPageLoadClientCallbacks();
        tabs.get(0).onRefresh(); // pull to refresh reloads the page
        idle(10);
        assertEquals(View.GONE, tabs.get(0).getView().findViewById(R.id.state_view).getVisibility());

        // Code 3 with a book's JSON opens that book, and its bookId must arrive unchanged in the
        // detail intent.
        bridge(w).startAct(3, "{\"bookId\":1,\"bookName\":\"星河剑主\"}");
        idle(10);
        Intent i = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, ((BookInfo) i.getSerializableExtra("bookInfo")).bookId);
    }

    @Test
    public void pageCallsOpenTheirScreensAndIgnoreTheRest() {
        IndexActivity a = start(IndexActivity.class);
        X5JsEvent js = bridge(page(tabs(a).get(1).getView()));
        // Slot what-2 holds the screen expected for call code what, so codes 2 to 5 use slots 0 to
        // 3. The null slot is code 3, which needs a book and is tested on its own.
        Class<?>[] screens = {ClassifyActivity.class, null, FreeZoneActivity.class, DayRecommendActivity.class};
        for (int what = 2; what <= 5; what++) {
            if (screens[what - 2] == null) continue;
            js.startAct(what, "");
            idle(10);
            assertEquals(screens[what - 2].getName(), nextStarted().getComponent().getClassName());
        }
        // Code 1, a zero bookId, malformed JSON and an empty body each go to the bridge. The
        // single assertNull after all four requires that no screen was started.
        js.startAct(1, "");
        js.startAct(3, "{\"bookId\":0}");
        js.startAct(3, "{bookId");
        js.startAct(3, "");
        idle(10);
        assertNull(nextStarted());
    }

    @Test
    public void linksOpenInANewWebScreenAndAReloadStays() {
        IndexActivity a = start(IndexActivity.class);
        WebView w = page(tabs(a).get(0).getView());
        String self = server.url() + "Index/jinpin?attr=1";
        // A URL equal to the tab's own address starts no activity. Any other URL opens
        // ReaderWebActivity with that URL as its "url" extra.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, self);
        assertNull(nextStarted());
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, server.url() + "User/fuli");
        Intent i = nextStarted();
        assertEquals(ReaderWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(server.url() + "User/fuli", i.getStringExtra("url"));
    }

    @Test
    public void slideOnThePageKeepsTheTabPagerStill() {
        IndexActivity a = start(IndexActivity.class);
        // Pager page 1 is the Featured tab, whose WebView is tabs(a).get(0). Idling lets the page
        // switch settle, so the location read below is final.
        a.indexViewPager.setCurrentItem(1, false);
        idle(100);
        FragmentWebView tab = tabs(a).get(0);
        WebView w = page(tab.getView());
        int x0 = a.indexViewPager.getScrollX();
        int[] at = new int[2];
        w.getLocationInWindow(at);
        // The touch starts 80% of the way across the page and 20 px above its bottom. It then
        // moves left 20 px per step for 10 steps, 200 px in all, a drag the pager would normally
        // take as a page swipe.
        float x = at[0] + w.getWidth() * 0.8f, y = at[1] + w.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        View root = a.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // isSlide is called through the bridge between the down and the moves. After the moves,
        // the pager's scrollX must still equal x0 and the tab's SwipeRefreshLayout must be
        // disabled.
        bridge(w).isSlide();
        for (int k = 1; k <= 10; k++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x - k * 20, y, 0));
        }
        assertEquals(x0, a.indexViewPager.getScrollX());
        assertFalse(((SwipeRefreshLayout) tab.getView().findViewById(R.id.swipeRefreshLayout)).isEnabled());
        // Sends the up event so the gesture is closed.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 200, y, 0));
    }

    @Test
    public void welfareMenuOpensTheWelfarePage() {
        IndexActivity a = start(IndexActivity.class);
        // The menu intent carries the welfare URL. Starting ReaderWebActivity with that same
        // intent then checks that the page loads it and the title shows the menu item's label.
        shadowOf(a).clickMenuItem(R.id.action_gif);
        Intent i = nextStarted();
        assertEquals(server.url() + "User/fuli", i.getStringExtra("url"));
        ReaderWebActivity web = start(ReaderWebActivity.class, i);
        assertEquals(server.url() + "User/fuli", shadowOf(page(web.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals(a.getString(R.string.action_gif), ((TextView) web.findViewById(R.id.titleTv)).getText().toString());
    }
}
