/*
 * Drives the message centre, the feedback screen and the settings screen against the stub reader
 * server, then checks what the screens show and what the server recorded. Each test seeds server
 * data, such as a logged-in user's messages, before starting the activity. It then waits for the
 * asynchronous loads and asserts on views, toasts and the intents the activity started.
 * ApiUrl.URL_DOMAIN is a static that every request reads, so the failure test points it away and
 * restores it before the requests that have to succeed.
 */
package com.zalratec.qimonthreader.ui.social;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiUrl;
import com.zalratec.qimonthreader.common.AppConfig;
import com.zalratec.qimonthreader.common.AppContext;
import com.zalratec.qimonthreader.ui.main.activity.ReaderWebActivity;
import com.zalratec.qimonthreader.ui.user.activity.FeedBackActivity;
import com.zalratec.qimonthreader.ui.user.activity.MessageCenterActivity;
import com.zalratec.qimonthreader.ui.user.activity.SettingActivity;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.ReaderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J51 messages, J54 feedback, J55 help and legal pages, J56 the settings screen. */
public class SettingJobTest extends AppTestCase {

    @Test
    public void readMyMessages() {
        // The returned record is the server's own user object, so a message added to it before the
        // activity starts is part of the first load.
        ReaderServer.User me = CommentJobTest.loggedInUser("13800005101");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", "您的订单已完成");
        me.messages.add(m);
        MessageCenterActivity a = start(MessageCenterActivity.class);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.messageRv);
        // More than one item means the first page has arrived, with the user's message among the
        // server's shared ones; idle then lets the list lay out so that position 0 has a bound
        // view holder.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        idle(50);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // is why the idle above comes first.
        assertEquals("您的订单已完成", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.messageTv)).getText().toString());
    }

    /** Logs in a new user with 30 messages of their own (消息0 to 消息29). */
    private static void withMessages(String phone) {
        ReaderServer.User me = CommentJobTest.loggedInUser(phone);
        // Thirty messages is exactly what the first load returns in the test below, so the list
        // has a second page to fetch.
        for (int k = 0; k < 30; k++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", "消息" + k);
            me.messages.add(m);
        }
    }

    @Test
    public void messagesLoadPageByPage() {
        withMessages("13800005102");
        MessageCenterActivity a = start(MessageCenterActivity.class);
        PullToRefreshRecyclerView rv = (PullToRefreshRecyclerView) a.findViewById(R.id.messageRv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Thirty items on first load: 30 own plus 2 shared gives 32 in all, so page 1 holds 30 and
        // page 2 holds 2.
        assertEquals(30, rv.getAdapter().getItemCount());
        // page 2 holds the last 2 of the 32 (30 of the user's own, 2 for everyone)
        rv.scrollToPosition(29);
        idle(50);
        // Waiting on both the count and the loading flag makes sure the load-more round has
        // finished, not just started.
        waitFor(() -> rv.getAdapter().getItemCount() > 30 && !rv.isLoading());
        assertEquals(32, rv.getAdapter().getItemCount());
    }

    @Test
    public void messagesRecoverFromFailuresAndPageAgainAfterARefresh() {
        withMessages("13800005103");
        MessageCenterActivity a = start(MessageCenterActivity.class);
        PullToRefreshRecyclerView rv = (PullToRefreshRecyclerView) a.findViewById(R.id.messageRv);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.swipeRefreshLayout);
        // The exact count of 30 confirms that only the first page is in before the failures begin.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 30);
        ApiUrl.URL_DOMAIN = server.url() + "offline/"; // the next requests fail
        swipe.setRefreshing(true);
        a.onRefresh();
        // The spinner has to stop even though the refresh request fails.
        waitFor(() -> !swipe.isRefreshing());
        rv.scrollToPosition(29);
        // A load-more attempt made while requests fail; the idle lets it run and fail before the
        // list is expected to stop loading.
        idle(1050);
        waitFor(() -> !rv.isLoading());
        // The domain is restored before the loop, so each later request reaches the server again.
        ApiUrl.URL_DOMAIN = server.url();
        // Round one checks that the page that failed is requested again. Round two, after the
        // refresh has reset the list to 30, checks that paging starts over from page 2.
        for (int round = 0; round < 2; round++) { // the page asked for again; after a refresh, once more
            // Scrolling to the top and back to the end makes the list reach its end afresh, which
            // is what sets off another load.
            rv.scrollToPosition(0);
            idle(50);
            rv.scrollToPosition(29);
            idle(1050);
            waitFor(() -> rv.getAdapter().getItemCount() == 32 && !rv.isLoading());
            rv.scrollToPosition(31); // the empty third page ends the list
            idle(1050);
            waitFor(() -> !rv.isLoading());
            swipe.setRefreshing(true);
            a.onRefresh();
            // A refresh drops the extra pages, so the count goes back to the first page's 30.
            waitFor(() -> !swipe.isRefreshing() && rv.getAdapter().getItemCount() == 30);
        }
    }

    @Test
    public void sendFeedback() {
        ReaderServer.User me = CommentJobTest.loggedInUser("13800005401");
        FeedBackActivity a = start(FeedBackActivity.class);
        type(a, R.id.ed_FeedBack, "希望能增加夜间模式的护眼配色");
        tap(a, R.id.submit_feed);
        waitFor(() -> "感谢您的反馈，我们会尽快处理".equals(lastToast()));
        // Reading the last entry checks only this submission, whatever earlier tests left in the
        // shared feedback list.
        Map<String, Object> f = server.feedback.get(server.feedback.size() - 1);
        assertEquals(me.uid, f.get("uid"));
        assertEquals("希望能增加夜间模式的护眼配色", f.get("content"));
    }

    @Test
    public void feedbackMustBeNonEmptyAndAtMost200Chars() {
        FeedBackActivity a = start(FeedBackActivity.class);
        // The size is taken first so that the final wait can check for exactly one new entry.
        int before = server.feedback.size();
        // An empty field is refused with the input_content_tip toast and never reaches the server.
        tap(a, R.id.submit_feed);
        assertEquals(a.getString(R.string.input_content_tip), lastToast());
        StringBuilder s = new StringBuilder();
        while (s.length() < 201) s.append("长");
        type(a, R.id.ed_FeedBack, s.toString());
        tap(a, R.id.submit_feed);
        assertEquals("最多只能输入200个字", lastToast());
        // Dropping one character leaves exactly 200, which is accepted and posted.
        type(a, R.id.ed_FeedBack, s.substring(1));
        tap(a, R.id.submit_feed);
        waitFor(() -> server.feedback.size() == before + 1);
    }

    /**
     * Taps a settings row, asserts that the next started intent opens ReaderWebActivity, and
     * returns that intent's "url" extra for comparison.
     */
    static String page(SettingActivity s, int row) {
        tap(s, row);
        Intent i = nextStarted();
        assertEquals(ReaderWebActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    @Test
    public void helpAgreementAndDisclaimerPages() {
        SettingActivity s = start(SettingActivity.class);
        assertEquals(ApiUrl.URL_DOMAIN + "User/disclaimer", page(s, R.id.disclaimerRl));
        assertEquals(ApiUrl.URL_DOMAIN + "User/userAgreement", page(s, R.id.userProtocoleRl));
        // The help centre is checked more deeply than the other rows: its intent is run, and the
        // URL the page really loaded and its title are read back.
        tap(s, R.id.helpCenterRl);
        Intent i = nextStarted();
        ReaderWebActivity w = start(ReaderWebActivity.class, i);
        assertEquals(ApiUrl.URL_DOMAIN + "User/helpList",
                shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) w.findViewById(R.id.webView)).getView()).getLastLoadedUrl());
        assertEquals(s.getString(R.string.help_center), ((TextView) w.findViewById(R.id.titleTv)).getText().toString());
    }

    @Test
    public void clearTheCacheAndTheOtherRows() throws Exception {
        // Puts a chapter file into the storage directory so that clearing the cache has something
        // to delete.
        File f = new File(AppConfig.STORAGE_DIR, "bookcon/1/1.t");
        // mkdirs returns false when the directory already exists, so an existing directory is
        // accepted as well.
        assertTrue(f.getParentFile().mkdirs() || f.getParentFile().isDirectory());
        assertTrue(f.createNewFile() || f.isFile()); // a reader test may have kept this chapter already
        SettingActivity s = start(SettingActivity.class);
        tap(s, R.id.clearRl);
        waitFor(() -> s.getString(R.string.clear_cache_success).equals(lastToast()));
        assertFalse(f.exists());
        // The loading dialog must be closed again once the cache is cleared.
        assertFalse(s.loadingDialogIsShow());
        tap(s, R.id.getLoveRl);
        assertEquals("给柒月点赞", lastToast());
        // The version row shows the version_code format string filled with the app's version name.
        assertEquals(s.getString(R.string.version_code, AppContext.getVersionName(s)),
                ((TextView) s.findViewById(R.id.versionCode)).getText().toString());
        tap(s, R.id.getSuggestRl);
        assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
