/*
 * Drives the book detail screen and the screens it opens, such as similar books, guess-you-like,
 * the author's books and deep links, through Robolectric against the test server. Each test opens
 * a screen with AppTestCase.start, waits for a visible sign that the server's answer was applied,
 * then acts and reads the next started intent. nextStarted pops intents in start order, so each
 * call sees the next one. Tests change the shared server's books and users and ApiUrl.URL_DOMAIN,
 * and undo this in finally blocks or through AppTestCase's @Before and @After methods.
 * detailIntent and text are also used by BookMenuJobTest.
 */
package com.zalratec.qimonthreader.ui.book;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiUrl;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.activity.AuthorBookActivity;
import com.zalratec.qimonthreader.ui.book.activity.AuthorBookActivityAutoBundle;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.activity.GuessRecommendActivity;
import com.zalratec.qimonthreader.ui.book.activity.GuessRecommendActivityAutoBundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.ReaderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BookDetailJobTest extends AppTestCase {

    /**
     * Carries a BookInfo that holds only the bookId, under the "bookInfo" extra key that bookIdOf
     * reads back from started intents.
     */
    static Intent detailIntent(int bookId) {
        BookInfo info = new BookInfo();
        info.bookId = bookId;
        return new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookInfo", info);
    }

    /**
     * Throws if the view is absent or is not a TextView; the CharSequence becomes a String so
     * assertEquals compares contents.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static BookDetailActivity openDetail(int bookId) {
        BookDetailActivity a = start(BookDetailActivity.class, detailIntent(bookId));
        // An empty book name means the detail answer has not been applied yet; waitFor keeps
        // running the main looper until it has.
        waitFor(() -> !text(a.getWindow().getDecorView(), R.id.tv_bookName).isEmpty());
        return a;
    }

    /** Scrolls the list and lays it out at once, so a load-more it starts is still waiting for its answer. */
    public static void scrollTo(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Measure and layout reuse the list's current size and bounds, so only the scroll position
        // changes; nothing here idles the looper.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }

    /** Whether the screen shows this text (e.g. a state view's 暂无数据). */
    public static boolean shows(android.app.Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case;
        // isShown then drops any view that is hidden or sits under a hidden parent.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /** The server answers no page until ApiUrl.URL_DOMAIN is set back (each test starts with it set). */
    public static void serverGone() {
        // Only the base URL changes, so requests go to a path under "gone/". The route for
        // ApiUrl.URL_WECHAT_HOST set in pointAppAtServer stays as it is, and the next test's
        // @Before restores URL_DOMAIN.
        ApiUrl.URL_DOMAIN = server.url() + "gone/";
    }

    private static int bookIdOf(Intent next) {
        // Throws NullPointerException when no activity was started (next is null) or when the
        // intent has no bookInfo.
        return ((BookInfo) next.getSerializableExtra("bookInfo")).bookId;
    }

    @Test
    public void detailShowsTheBook() {
        BookDetailActivity a = openDetail(1);
        View v = a.getWindow().getDecorView();
        assertEquals("星河剑主", text(v, R.id.tv_bookName));
        assertEquals("作者：墨青山", text(v, R.id.tv_bookAuthor));
        assertEquals("分类：玄幻奇幻", text(v, R.id.tv_bookClassify));
        assertEquals("状态：连载", text(v, R.id.tv_bookStatus));
        assertTrue(text(v, R.id.tv_bookWorkCount).matches("字数：[1-9][0-9]*"));
        // The server's score (0..10, the seed's 8.6 plus any ratings tests gave) shows halved.
        ReaderServer.Book b = server.books.get(1);
        // Weighted mean on the 0..10 scale: the seed score counts as ten votes and each rating's
        // stars are doubled. With no ratings, 86/10 = 8.6 shows as 4.3分; with one 5-star rating,
        // (86 + 10)/11 = 8.727, rounded to 8.7, shows as 4.35分.
        double sum = b.score * 10;
        for (int star : b.ratings.values()) sum += star * 2;
        double score = Math.round(sum / (10 + b.ratings.size()) * 10) / 10.0;
        // The float cast makes the halved score print with Float.toString's digits.
        assertEquals((float) (score / 2.00) + "分", text(v, R.id.tv_bookStarScore));
        assertEquals(String.valueOf(b.uv), text(v, R.id.tv_readCount)); // the seed's 5400 plus chapters other tests read
        assertEquals("第10章 星河", text(v, R.id.tv_newMenu));
        TextView intro = (TextView) v.findViewById(R.id.et_bookIntroduce);
        // The introduction keeps the server's CRLF line break between sentences.
        assertTrue(intro.getText().toString().contains("之路。\r\n宗门"));
        assertEquals(5, intro.getMaxLines());
        // The first tap raises the limit from 5 to 20 lines; the second tap leaves it at 20, so
        // expanding does not toggle back.
        click(a, R.id.ll_introduce);
        assertEquals(20, intro.getMaxLines());
        click(a, R.id.ll_introduce);
        assertEquals(20, intro.getMaxLines());
        RecyclerView comments = (RecyclerView) v.findViewById(R.id.rv_bookComment);
        assertTrue(comments.getAdapter().getItemCount() > 0);
        GridView authorBooks = (GridView) v.findViewById(R.id.rv_authorBook);
        // The author's other-books grid holds one book, book 3.
        assertEquals(1, authorBooks.getAdapter().getCount());
        assertEquals(3, ((BookInfo) authorBooks.getAdapter().getItem(0)).bookId);
    }

    @Test
    public void finishedBookShowsItsStatus() {
        assertEquals("状态：完结", text(openDetail(2).getWindow().getDecorView(), R.id.tv_bookStatus));
    }

    @Test
    public void similarBookReplacesTheDetailPage() {
        // The similar list for book 5 holds exactly 7 books. The 50 ms idle runs work the list
        // posted, as tap does, before row 0 is clicked.
        BookDetailActivity a = openDetail(5);
        RecyclerView similar = (RecyclerView) a.findViewById(R.id.rv_recommend);
        waitFor(() -> similar.getAdapter().getItemCount() == 7);
        idle(50);
        // findViewHolderForAdapterPosition returns null unless the row is laid out, so this
        // depends on the idle above.
        similar.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(bookIdOf(next) != 5);
        // Opening a similar book starts a new detail page and finishes this one.
        assertTrue(a.isFinishing());

        // The finishing page still responds to the guess-you-like button. nextStarted now returns
        // this second intent because the detail intent was already taken, and it carries this
        // page's book 5.
        click(a, R.id.tv_guessRecommend);
        assertEquals(5, nextStarted().getIntExtra("bookId", 0));
    }

    @Test
    public void guessYouLikeListsBooksAndStopsOnEmptyPage() {
        // The AutoBundle builder puts book 1's id into the guess-you-like intent.
        Intent intent = GuessRecommendActivityAutoBundle.createIntentBuilder(1).build(RuntimeEnvironment.getApplication());
        GuessRecommendActivity a = start(GuessRecommendActivity.class, intent);
        PullToRefreshRecyclerView rv = (PullToRefreshRecyclerView) a.findViewById(R.id.rv_guessRecommend);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 7);
        idle(50);
        // Row 6 is the last of the 7, so this layout starts a load-more. scrollTo does not idle,
        // so the list is still loading when checked.
        scrollTo(rv, 6);
        assertTrue(rv.isLoading());
        waitFor(() -> !rv.isLoading());
        // The second page came back empty, so the count stays at 7, and scrolling away and back
        // starts no new load.
        assertEquals(7, rv.getAdapter().getItemCount());
        scrollTo(rv, 0);
        scrollTo(rv, 6);
        assertFalse(rv.isLoading());
        idle(50);

        rv.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(bookIdOf(next) != 1);
    }

    /** Scrolls the list to row 9 while the server answers no page, then with it back: the failed page is asked for again. */
    public static void failAndRetryLoadMore(PullToRefreshRecyclerView rv) {
        // Needs at least 10 rows so that row 9 exists and starts a load-more. The toast count is
        // read first because a failed page is seen only as a new toast.
        serverGone();
        int toasts = ShadowToast.shownToastCount();
        scrollTo(rv, 9);
        assertTrue(rv.isLoading());
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(rv.isLoading());
        // With the domain restored, moving to row 0 and back to row 9 starts the load again, and
        // waitFor returns once the retried page is handled.
        ApiUrl.URL_DOMAIN = server.url();
        scrollTo(rv, 0);
        scrollTo(rv, 9);
        waitFor(() -> !rv.isLoading());
    }

    @Test
    public void guessYouLikeAsksAgainForAPageThatFailed() {
        Intent intent = GuessRecommendActivityAutoBundle.createIntentBuilder(1).build(RuntimeEnvironment.getApplication());
        // The server is gone before the screen opens, so the first page fails: a toast shows and
        // the state view's 暂无数据 is visible.
        serverGone();
        GuessRecommendActivity failed = start(GuessRecommendActivity.class, intent);
        waitFor(() -> lastToast() != null);
        assertTrue(shows(failed, "暂无数据"));
        ApiUrl.URL_DOMAIN = server.url();

        // copies of book 2, so that book 1 has more than a page (10) of similar books
        ArrayList<Integer> added = new ArrayList<>();
        // Holds the server's lock while its map changes, as AppTestCase does.
        synchronized (server) {
            // Ids start at 9100, and copies are added until the server holds 12 books, or none are
            // added if it already holds 12. Each copy shares book 2's lists and detail instead of
            // having its own.
            for (int id = 9100; server.books.size() < 12; id++) {
                ReaderServer.Book seed = server.books.get(2), b = new ReaderServer.Book();
                b.bookId = id;
                b.bookName = "同类" + id;
                b.author = seed.author;
                b.attr = seed.attr;
                b.types = seed.types;
                b.detail = seed.detail;
                b.chapters = seed.chapters;
                b.sentences = seed.sentences;
                server.books.put(id, b);
                added.add(id);
            }
        }
        try {
            // Every book except book 1 counts as similar; with 12 books that makes 11.
            int similar = server.books.size() - 1;
            GuessRecommendActivity a = start(GuessRecommendActivity.class, intent);
            PullToRefreshRecyclerView rv = (PullToRefreshRecyclerView) a.findViewById(R.id.rv_guessRecommend);
            // The first page is a full 10 rows, which failAndRetryLoadMore needs for its row 9.
            waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
            idle(50);
            failAndRetryLoadMore(rv);
            // Only pages 1 and 2 are loaded, so the count is capped at 20; with 11 similar books
            // it is 11.
            assertEquals(Math.min(20, similar), rv.getAdapter().getItemCount());
        } finally {
            synchronized (server) {
                // Removes the copies even when an assertion failed; removeAddedBooks would drop
                // them too, since their ids are at least 9000.
                added.forEach(server.books::remove);
            }
        }
    }

    @Test
    public void linkOpensItsBookAndOneWithoutABookIdOpensNone() {
        // A view link with a bookId query opens that book, and book 2 shows its finished status.
        BookDetailActivity a = start(BookDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("qimonthreader://book?bookId=2")));
        waitFor(() -> "状态：完结".equals(text(a.getWindow().getDecorView(), R.id.tv_bookStatus)));
        // This link has no bookId parameter. After half a second of app time, tapping the read
        // button starts no activity.
        BookDetailActivity none = start(BookDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("qimonthreader://book?id=2")));
        idle(500);
        click(none, R.id.tv_goRead);
        assertNull(nextStarted());
    }

    @Test
    public void authorBooksScreenListsTheAuthorsOtherBooks() {
        // Book 5's author has one other book, book 7; authorGridOpensTheBook checks the reverse
        // direction, from book 7.
        BookDetailActivity detail = openDetail(5);
        click(detail, R.id.tv_authorBook);
        Intent intent = nextStarted();
        assertEquals(AuthorBookActivity.class.getName(), intent.getComponent().getClassName());

        // The intent from the detail page is started unchanged, so the author data arrives as the
        // app put it.
        AuthorBookActivity a = start(AuthorBookActivity.class, intent);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_authorBook);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Lets the list lay out and run its posted work before row 0 is clicked.
        idle(50);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(7, bookIdOf(nextStarted()));
    }

    @Test
    public void authorGridOpensTheBook() {
        // The click goes to the ll_bookAuthor view inside the first cell.
        BookDetailActivity a = openDetail(7);
        GridView grid = (GridView) a.findViewById(R.id.rv_authorBook);
        // getChildCount counts laid-out cells, so this waits until the grid has drawn book 7's
        // other book.
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.ll_bookAuthor).performClick();
        assertEquals(5, bookIdOf(nextStarted()));
    }

    @Test
    public void shelfButtonAddsAndRemovesTheBook() {
        // Built by hand like ownUser, with its own nickname and encryptId and no sex set. It is
        // stored on the server before login so the login screen finds it.
        ReaderServer.User u = new ReaderServer.User();
        u.uid = u.userName = u.telephone = "13900000302";
        u.password = "123456";
        u.nickName = "详情页";
        u.encryptId = "detail-shelf-token";
        server.users.put(u.uid, u);
        login(u.userName, u.password);

        // Book 4 is shelved after login but before the page opens, so the page shows it as already
        // on the shelf.
        u.shelf.add(4);
        BookDetailActivity a = openDetail(4);
        assertEquals("已加书架", text(a.getWindow().getDecorView(), R.id.tv_addBookshelf));
        // Each tap sends the change to the server. The test waits for the button label, then
        // checks the user's server-side shelf and the toast.
        click(a, R.id.tv_addBookshelf);
        waitFor(() -> "加入书架".equals(text(a.getWindow().getDecorView(), R.id.tv_addBookshelf)));
        assertFalse(u.shelf.contains(4));
        assertEquals("已从书架删除", lastToast());

        click(a, R.id.tv_addBookshelf);
        waitFor(() -> "已加书架".equals(text(a.getWindow().getDecorView(), R.id.tv_addBookshelf)));
        assertTrue(u.shelf.contains(4));
        assertEquals("已加入书架", lastToast());
    }

    @Test
    public void aRefusedRemovalLeavesTheBookOnTheShelf() {
        // The user starts with book 4 on the shelf.
        ReaderServer.User u = ownUser("13900000303");
        u.shelf.add(4);
        login(u.userName, u.password);
        BookDetailActivity a = openDetail(4);
        // After this change the encryptId the app got at login no longer matches the server's, so
        // the removal is expected to be refused.
        u.encryptId = "ended-on-the-server";
        click(a, R.id.tv_addBookshelf);
        // waitFor serves as a timed wait here: it runs the main looper for about one second of
        // wall time so any answer can arrive.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        // The label and the toast stay unchanged, so a refused removal is not shown as a success.
        assertEquals("已加书架", text(a.getWindow().getDecorView(), R.id.tv_addBookshelf));
        assertNotEquals("已从书架删除", lastToast());
    }
}
