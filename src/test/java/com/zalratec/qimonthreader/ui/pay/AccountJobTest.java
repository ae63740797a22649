/*
 * Drives the account, recharge-record and spending-record screens under Robolectric against the
 * stub ReaderServer, seeding a logged-in user's balances and records through the BuyChapterJobTest
 * helpers before each screen starts. Each list is given a fixed layout so its rows exist, then
 * scrolled to its end so the screen asks for the next page, and the tests check the adapter's row
 * count after each page. failingPage and the failure tests point the shared static
 * ApiUrl.URL_DOMAIN at an "offline/" path, so it has to be set back to server.url() before any
 * request that should succeed.
 */
package com.zalratec.qimonthreader.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiUrl;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivity;
import com.zalratec.qimonthreader.ui.main.activity.ReaderWebActivity;
import com.zalratec.qimonthreader.ui.user.activity.ConsumeRecordActivity;
import com.zalratec.qimonthreader.ui.user.activity.MyAccountActivity;
import com.zalratec.qimonthreader.ui.user.activity.RechargeRecordActivity;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.zalratec.qimonthreader.widget.dialog.ReadReChargeDialog;
import com.zalratec.qimonthreader.widget.readpage.PageLoader;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.ReaderServer;

import static org.junit.Assert.assertEquals;

/** J50 my account, J52 recharge records, J53 spending records. */
public class AccountJobTest extends AppTestCase {

    /**
     * The cast throws ClassCastException if the id under the given root is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        // Without a measure and layout pass, a RecyclerView under Robolectric has no size and
        // binds no child views, so getChildAt(0) and scrollBy would find nothing. The fixed
        // 1080x1920 pass runs on every call, so each lookup lays the list out again with the
        // current adapter contents.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    /** Flings the list to its end, as the user does to see more, and waits for the next page. */
    private static RecyclerView scrollToEnd(Activity a, int id, int rows) {
        // A million pixels is more than any of these lists can hold, so the scroll stops at the
        // last row, and the list then asks for its next page.
        laidOut(a, id).scrollBy(0, 1000000);
        // The count must equal rows exactly, so a page that adds too many or too few rows keeps
        // waitFor from succeeding.
        waitFor(() -> laidOut(a, id).getAdapter().getItemCount() == rows);
        return laidOut(a, id);
    }

    /**
     * Builds one server-side record: the given key and value first, then addTime (the
     * LinkedHashMap keeps that order). The number put into the timestamp cycles from 10 to 29 as i
     * grows, so i = 25 gives 15.
     */
    private static Map<String, Object> record(String key, Object value, int i) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(key, value);
        r.put("addTime", "2024-05-" + (10 + i % 20) + " 12:00:00");
        return r;
    }

    @Test
    public void accountShowsBalancesAndOpensBanner() {
        // ownUser registers and logs in a user with 250 gold and 3 book cards, which the account
        // screen must show as plain numbers.
        BuyChapterJobTest.ownUser(250, 3);
        MyAccountActivity a = start(MyAccountActivity.class);
        assertEquals("250", text(a.getWindow().getDecorView(), R.id.goldNum));
        assertEquals("3", text(a.getWindow().getDecorView(), R.id.bookCouponNum));
        Intent[] web = new Intent[1];
        // The click is repeated inside waitFor until a started activity is recorded. The
        // one-element array lets the lambda hand that intent back out, because a lambda cannot
        // assign a local variable.
        waitFor(() -> {
            a.findViewById(R.id.recommendIv).performClick();
            idle(20);
            return (web[0] = nextStarted()) != null;
        });
        assertEquals(ReaderWebActivity.class.getName(), web[0].getComponent().getClassName());
        // The banner must open the stub server's base URL followed by "User/fuli".
        assertEquals(server.url() + "User/fuli", web[0].getStringExtra("url"));
    }

    @Test
    public void rechargeRecordsPageByTwenty() {
        ReaderServer.User u = BuyChapterJobTest.ownUser(0, 0);
        // 25 records with amounts "1" to "25": a first page of twenty leaves five for the second
        // page.
        for (int i = 0; i < 25; i++) u.recharges.add(record("reachMoney", String.valueOf(i + 1), i));
        RechargeRecordActivity a = start(RechargeRecordActivity.class);
        waitFor(() -> laidOut(a, R.id.rechargeRv).getAdapter() != null);
        RecyclerView list = laidOut(a, R.id.rechargeRv);
        assertEquals(20, list.getAdapter().getItemCount());
        // The first row shows the record added first, amount 1.
        assertEquals("充值1元", text(list.getChildAt(0), R.id.recharge_num));

        scrollToEnd(a, R.id.rechargeRv, 25);
        scrollToEnd(a, R.id.rechargeRv, 25); // the empty third page ends the list
        // The idle gives any late answer to the empty page time to arrive, so the count below
        // would catch rows added after the list ended.
        idle(500);
        assertEquals(25, laidOut(a, R.id.rechargeRv).getAdapter().getItemCount());
    }

    @Test
    public void spendingRecordsShowAPurchaseAndPageByThirty() {
        ReaderServer.User u = BuyChapterJobTest.ownUser(100, 0);
        // Thirty seeded records fill the first page exactly, so the three purchases below must
        // arrive on the second page.
        for (int i = 0; i < 30; i++) u.consumes.add(record("info", "older " + i, i));
        // IS_AUTO set to 1 turns on auto-buy, so opening a locked chapter orders it without
        // showing the dialog.
        SharePreferenceUtils.putInt(RuntimeEnvironment.getApplication(), ReadReChargeDialog.IS_AUTO, 1);
        ReaderServer.Book b = BuyChapterJobTest.ownBook();
        BookReadActivity r = BuyChapterJobTest.read(b, 4); // auto-buy: chapters 4..6
        waitFor(() -> BuyChapterJobTest.pages(r).getPageStatus() == PageLoader.STATUS_FINISH);

        ConsumeRecordActivity a = start(ConsumeRecordActivity.class);
        waitFor(() -> laidOut(a, R.id.consumeRv).getAdapter() != null);
        RecyclerView list = laidOut(a, R.id.consumeRv);
        // 33 records exist (30 seeded plus 3 purchases), but the first page holds only 30.
        assertEquals(30, list.getAdapter().getItemCount());
        // The newest purchase, chapter 6 (list index 5), comes first, and its title is the book
        // name in 《》 followed by the chapter.
        assertEquals("《" + b.bookName + "》第6章 " + b.chapters.get(5), text(list.getChildAt(0), R.id.consumeTitleTv));
        // Each chapter of an ownBook copy costs 10, so a single chapter shows as -10.
        assertEquals("-10阅读币", text(list.getChildAt(0), R.id.consume_gold));
        // The second page adds the remaining 3 rows, giving 33.
        scrollToEnd(a, R.id.consumeRv, 33);
    }

    /** Pulls the list down as a finger does: the spinner shows and the screen reloads. */
    private static void pull(Activity a) {
        ((SwipeRefreshLayout) a.findViewById(R.id.swipeRefreshLayout)).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) a).onRefresh();
        // The activity itself is cast to OnRefreshListener, so this works only for screens that
        // implement it. The wait ends once the spinner stops, whether the reload succeeded or
        // failed.
        waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    /** Flings the list to its end while the next page's request fails, then waits for the failure. */
    private static void failingPage(Activity a, int id) {
        // With the domain under "offline/", the next-page request fails.
        ApiUrl.URL_DOMAIN = server.url() + "offline/";
        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) laidOut(a, id);
        list.scrollBy(0, 1000000);
        idle(50);
        // The short idle lets the load start first; otherwise isLoading could still be false
        // before the request is even made, and the wait would end at once.
        waitFor(() -> !list.isLoading());
        // The domain is set back before returning, so later requests reach the server again.
        ApiUrl.URL_DOMAIN = server.url();
        // Scrolling 300 px back up moves the list off its last row, so the next scrollToEnd
        // reaches the end again and triggers a new load.
        laidOut(a, id).scrollBy(0, -300);
    }

    @Test
    public void rechargeRecordsRecoverFromFailures() {
        ReaderServer.User u = BuyChapterJobTest.ownUser(0, 0);
        for (int i = 0; i < 25; i++) u.recharges.add(record("reachMoney", String.valueOf(i + 1), i));
        RechargeRecordActivity a = start(RechargeRecordActivity.class);
        waitFor(() -> laidOut(a, R.id.rechargeRv).getAdapter() != null);
        // After the failed second page, scrollToEnd retries it and must reach all 25 rows.
        failingPage(a, R.id.rechargeRv);
        scrollToEnd(a, R.id.rechargeRv, 25);
        // The domain stays offline, so this pull's reload fails. The test only needs the spinner
        // to stop.
        ApiUrl.URL_DOMAIN = server.url() + "offline/";
        pull(a);
    }

    @Test
    public void spendingRecordsRefreshAndRecoverFromFailures() {
        ReaderServer.User u = BuyChapterJobTest.ownUser(0, 0);
        ConsumeRecordActivity a = start(ConsumeRecordActivity.class);
        waitFor(() -> laidOut(a, R.id.consumeRv).getAdapter() != null);
        // With no records, the empty-state view is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.state_view).getVisibility());
        // 35 records: more than one page of thirty, so five are left for a second page.
        for (int i = 0; i < 35; i++) u.consumes.add(record("info", "第" + i + "章", i));
        pull(a);
        // After the refresh, the rows replace the empty-state view.
        assertEquals(View.GONE, a.findViewById(R.id.state_view).getVisibility());
        ApiUrl.URL_DOMAIN = server.url() + "offline/";
        // A refresh that fails while rows are already shown.
        pull(a);
        failingPage(a, R.id.consumeRv);
        // failingPage has put the domain back, so this retry loads the last 5 rows.
        scrollToEnd(a, R.id.consumeRv, 35);
    }
}
