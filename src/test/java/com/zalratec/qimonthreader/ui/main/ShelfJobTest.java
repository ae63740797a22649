/*
 * Tests of the bookshelf tab, shelf removal, reading history and logout against the stub
 * ReaderServer. Each test that needs a user creates its own server account with a chosen shelf and
 * logs it in. It then opens IndexActivity and waits until the shelf RecyclerView shows the
 * expected number of rows. rows and row lay the list out at a fixed size and turn each item into
 * text, so assertions compare names and last-read chapters. History saved by readTo lives in one
 * file, which the @After method deletes.
 */
package com.zalratec.qimonthreader.ui.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookHistory;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.BookMenu;
import com.zalratec.qimonthreader.common.AppConfig;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivity;
import com.zalratec.qimonthreader.ui.main.activity.IndexActivity;
import com.zalratec.qimonthreader.ui.user.activity.HistoryRecordActivity;
import com.zalratec.qimonthreader.ui.user.activity.LoginActivity;
import com.zalratec.qimonthreader.ui.user.activity.SettingActivity;
import com.zalratec.qimonthreader.utils.BookHistoryUtils;
import com.zalratec.qimonthreader.utils.CollectionManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ReaderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J35 shelf, J36 remove from shelf, J37 reading history, J42 log out. */
public class ShelfJobTest extends AppTestCase {
    /**
     * Shared by every loginWithShelf call in the JVM and bumped on each call, so each account gets
     * its own uid and phone number on the shared server.
     */
    private static int next = 1;

    /** A server account of this test's own, with these books on its shelf, logged in through the app. */
    static ReaderServer.User loginWithShelf(Integer... bookIds) {
        ReaderServer.User u = new ReaderServer.User();
        u.uid = "shelf" + next;
        // With next at 1, the uid is "shelf1" and both the name and the phone are "13700000001".
        // The post-increment here then moves next to 2 for the following account.
        u.userName = u.telephone = "1370000000" + next++;
        u.password = "123456";
        u.nickName = "书架测试";
        // The token is built from the uid. A later test overwrites it on the server so that the
        // token the app holds no longer matches.
        u.encryptId = "tok-" + u.uid;
        u.shelf.addAll(Arrays.asList(bookIds));
        server.users.put(u.uid, u);
        login(u.userName, u.password);
        // Takes the intent left by logging in, so the test's own nextStarted calls see only what
        // the test triggers.
        nextStarted();
        return u;
    }

    static RecyclerView shelf(IndexActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_bookshelf);
        // An exact 1080x1920 size makes the RecyclerView bind rows for that area. Every call lays
        // it out again, so the children reflect the latest adapter data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The shelf's rows as the user reads them: "name|last read", the add row as "+". */
    static List<String> rows(IndexActivity a) {
        RecyclerView rv = shelf(a);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Children without an rl_add view are skipped. A visible rl_add marks the add row,
            // which is recorded as "+".
            if (row.findViewById(R.id.rl_add) == null) continue;
            if (row.findViewById(R.id.rl_add).getVisibility() == View.VISIBLE) rows.add("+");
            else rows.add(text(row, R.id.bookNameIv) + "|" + text(row, R.id.readMenuIv));
        }
        return rows;
    }

    static View row(IndexActivity a, String bookName) {
        RecyclerView rv = shelf(a);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Only rows laid out in the 1920 px area are searched, and the first one whose name
            // matches is returned.
            if (row.findViewById(R.id.bookNameIv) != null && text(row, R.id.bookNameIv).equals(bookName)) return row;
        }
        throw new AssertionError("no row " + bookName);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The reading history these tests wrote goes with them, so other tests open those books at chapter 1. */
    @After
    public void forgetHistory() {
        // Holds the BookHistoryUtils class monitor, the same lock its synchronized static methods
        // take, so the delete cannot run inside one of them.
        synchronized (BookHistoryUtils.class) {
            new File(AppConfig.STORAGE_DIR + "/user/book_history.dat").delete();
        }
    }

    /** What the reader records on leaving a chapter: the book's history and its shelf read time. */
    static void readTo(int bookId, String bookName, int menuId, String menuName) {
        BookInfo info = new BookInfo();
        info.bookId = bookId;
        info.bookName = bookName;
        info.menuInfoList = new ArrayList<BookMenu>();
        BookHistory h = BookHistoryUtils.getBookHistory(bookId);
        // Reuses the book's existing history entry when there is one, so a second read updates it
        // instead of starting a new one.
        BookHistoryUtils.saveBookHistory(h != null ? h : new BookHistory(), info, menuId, menuName, 0);
        CollectionManager.getInstance().setRecentReadingTime("" + bookId);
        // Idles so work posted by the saves can run before the caller checks the shelf or the
        // history.
        idle(5);
    }

    static IndexActivity openIndex(int rows) {
        IndexActivity a = start(IndexActivity.class);
        // The count includes the add row, so a shelf of three books waits for 4 rows.
        waitFor(() -> rows(a).size() == rows);
        return a;
    }

    @Test
    public void loggedOutShelfAsksToLogIn() {
        // Removes any user still logged in from an earlier test so the shelf shows its login
        // prompt.
        if (UserDbUtil.getCurrentUser(RuntimeEnvironment.getApplication()) != null) {
            UserDbUtil.deleteUser(RuntimeEnvironment.getApplication(), UserDbUtil.getCurrentUser(RuntimeEnvironment.getApplication()));
        }
        IndexActivity a = start(IndexActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_Rl).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.contentLl).getVisibility());
        click(a, R.id.bookshelf_btn);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shelfListsBooksNewestReadFirstAndResumes() {
        loginWithShelf(1, 2, 3);
        IndexActivity a = openIndex(4);
        // Reading book 3 and then book 1 makes book 1 the newest read. The expected order is book
        // 1, then book 3, then unread book 2, with the add row last.
        readTo(3, "三", 2, "第2章 夜行");
        readTo(1, "一", 5, "第5章 剑鸣");
        // Calls onResume on fragment 0 directly so the shelf re-reads its data. The wait then
        // lasts until the top row shows the chapter-5 text.
        a.getSupportFragmentManager().getFragments().get(0).onResume();
        waitFor(() -> rows(a).get(0).endsWith("第5章 剑鸣"));
        List<String> rows = rows(a);
        assertEquals("星河剑主|读到：第5章 剑鸣", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).endsWith("读到：第2章 夜行"));
        assertTrue(rows.get(2), rows.get(2).endsWith("读到：暂未阅读"));
        assertEquals("+", rows.get(3));

        // A row resumes the book in the reader; its detail area opens the detail page.
        nextStarted();
        row(a, "星河剑主").performClick();
        Intent read = nextStarted();
        assertEquals(BookReadActivity.class.getName(), read.getComponent().getClassName());
        row(a, "星河剑主").findViewById(R.id.detailLl).performClick();
        assertEquals(1, ((BookInfo) nextStarted().getSerializableExtra("bookInfo")).bookId);

        // The add row opens the Featured tab.
        shelf(a).getChildAt(shelf(a).getChildCount() - 1).findViewById(R.id.addBtn).performClick();
        assertEquals(1, a.indexViewPager.getCurrentItem());
    }

    @Test
    public void emptyShelfOffersTheStore() {
        loginWithShelf();
        IndexActivity a = start(IndexActivity.class);
        // The button may not exist until the empty shelf has loaded, so the null check comes
        // before isShown.
        waitFor(() -> a.findViewById(R.id.rlAddBtn) != null && a.findViewById(R.id.rlAddBtn).isShown());
        a.findViewById(R.id.rlAddBtn).performClick();
        assertEquals(1, a.indexViewPager.getCurrentItem());
    }

    @Test
    public void removesABookFromTheShelf() {
        ReaderServer.User u = loginWithShelf(1, 2);
        IndexActivity a = openIndex(3);
        row(a, "星河剑主").findViewById(R.id.deleteIv).performClick();
        waitFor(() -> rows(a).size() == 2);
        // The removal must reach the server account, leaving only book 2. The first remaining row
        // must start with that book's name from the server.
        assertEquals(Arrays.asList(2), u.shelf);
        assertTrue(rows(a).get(0).startsWith(server.books.get(2).bookName));
    }

    @Test
    public void aRefusedRefreshOrRemovalKeepsTheShelf() {
        ReaderServer.User u = loginWithShelf(1, 2);
        IndexActivity a = openIndex(3);
        // Replacing the token on the server makes both the removal and the refresh come back with
        // a no_login toast.
        u.encryptId = "ended-on-the-server";
        row(a, "星河剑主").findViewById(R.id.deleteIv).performClick();
        waitFor(() -> "no_login".equals(lastToast()));
        assertEquals(3, rows(a).size());
        // Clears the toasts so the second wait needs a new no_login toast, not the one left by the
        // removal.
        ShadowToast.reset();
        a.getSupportFragmentManager().getFragments().get(0).onResume();
        waitFor(() -> "no_login".equals(lastToast()));
        assertEquals(3, rows(a).size());
        // CollectionManager must still hold both books after the two refused calls.
        assertEquals(2, CollectionManager.getInstance().getCollectionList().size());
    }

    @Test
    public void quickHistorySavesAreAllKept() {
        // Eight saves for ids 101 to 108 run back to back with no wait between them. The test
        // passes only once every one of the eight has a history entry, so no quick save may be
        // lost.
        for (int id = 101; id <= 108; id++) readTo(id, "书" + id, 1, "第1章");
        waitFor(() -> {
            for (int id = 101; id <= 108; id++) if (BookHistoryUtils.getBookHistory(id) == null) return false;
            return true;
        });
    }

    @Test
    public void historyListsNewestFirstAndContinues() throws InterruptedException {
        readTo(4, "旧书", 3, "第3章");
        Thread.sleep(5); // the read time is the wall clock's millisecond: a reader's two reads never share one
        readTo(5, "新书", 7, "第7章");
        HistoryRecordActivity h = start(HistoryRecordActivity.class);
        RecyclerView rv = h.findViewById(R.id.historyRecordRv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View first = null;
        // The first child that has a bookTitle view is taken as the top history row, and children
        // without one are skipped.
        for (int i = 0; i < rv.getChildCount() && first == null; i++) {
            if (rv.getChildAt(i).findViewById(R.id.bookTitle) != null) first = rv.getChildAt(i);
        }
        assertEquals("新书", text(first, R.id.bookTitle));
        // Newest first puts book 5 at the top, with its chapter in the read text.
        assertEquals("上次读到第7章", text(first, R.id.read_history));
        first.findViewById(R.id.continueReadTv).performClick();
        Intent read = nextStarted();
        assertEquals(BookReadActivity.class.getName(), read.getComponent().getClassName());
    }

    @Test
    public void logsOutFromSettings() {
        loginWithShelf(1);
        SettingActivity s = start(SettingActivity.class);
        // Logging out must clear the stored user, open LoginActivity and finish the settings
        // screen.
        click(s, R.id.userExitRl);
        assertNull(UserDbUtil.getCurrentUser(s));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }
}
