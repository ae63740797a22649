/*
 * Checks the search screen, from the index menu through to results and the follow-on actions on
 * them. The search helper starts SearchHistoryActivity, types a keyword, taps search and waits for
 * results from the stub server. The tests then cover result rows, the empty state, hot labels, the
 * kept history list, the shelf toggle on a result and load-more paging. Server state such as books
 * and users is shared across tests, so added data is either guarded or removed afterwards.
 */
package com.zalratec.qimonthreader.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiUrl;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.find.ClassifyJobTest;
import com.zalratec.qimonthreader.ui.main.activity.IndexActivity;
import com.zalratec.qimonthreader.ui.main.activity.SearchHistoryActivity;
import com.zalratec.qimonthreader.utils.CollectionManager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubserver.ReaderServer;

import static com.zalratec.qimonthreader.ui.book.BookDetailJobTest.scrollTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchJobTest extends AppTestCase {

    private static RecyclerView list(SearchHistoryActivity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    private static View row(RecyclerView rv, int position) {
        // The short idle lets pending adapter changes lay out before the holder lookup, which
        // otherwise may return null.
        idle(50);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Leaves the activity showing at least one result row. A keyword that matches nothing would
     * make this wait time out.
     */
    private static SearchHistoryActivity search(String key) {
        SearchHistoryActivity a = start(SearchHistoryActivity.class);
        type(a, R.id.searchEd, key);
        click(a, R.id.searchTv);
        RecyclerView rv = list(a, R.id.rv_searchResult);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return a;
    }

    @Test
    public void indexSearchOpensSearchScreen() {
        IndexActivity index = start(IndexActivity.class);
        shadowOf(index).clickMenuItem(R.id.action_search);
        assertEquals(SearchHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void keywordShowsMatchingBooksAndResultOpensDetail() {
        SearchHistoryActivity a = search("墨青山");
        RecyclerView rv = list(a, R.id.rv_searchResult);
        // Two books match this author. The first row is book 1.
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("星河剑主", text(first, R.id.bookTitle));
        assertEquals("墨青山", text(first, R.id.bookAuthor));
        assertEquals(server.books.get(1).uv + "人在读", text(first, R.id.book_collection)); // 5400 and what other tests read
        // While results show, the search home area (history and labels) is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.searchHomeLl).getVisibility());

        first.performClick();
        Intent next = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The result opens the detail page with the row's BookInfo as the "bookInfo" extra.
        assertEquals(1, ((BookInfo) next.getSerializableExtra("bookInfo")).bookId);
    }

    @Test
    public void emptyKeywordSendsNoSearchAndBackReturnsHome() {
        SearchHistoryActivity a = start(SearchHistoryActivity.class);
        int before = list(a, R.id.historyRv).getAdapter().getItemCount();
        // A keyword of spaces only counts as empty. No results panel appears and nothing is added
        // to the history.
        type(a, R.id.searchEd, "   ");
        click(a, R.id.searchTv);
        assertEquals(View.GONE, a.findViewById(R.id.resultFl).getVisibility());
        assertEquals(before, list(a, R.id.historyRv).getAdapter().getItemCount());

        a = search("长安");
        // Back from results returns to the search home instead of finishing the activity.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.searchHomeLl).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void noMatchShowsEmptyState() {
        SearchHistoryActivity a = start(SearchHistoryActivity.class);
        type(a, R.id.searchEd, "没有这本书");
        click(a, R.id.searchTv);
        // Child 1 of the state view is taken to be the empty-state view. The test waits for it to
        // become shown.
        View empty = ((ViewGroup) a.findViewById(R.id.state_view)).getChildAt(1);
        waitFor(empty::isShown);
        assertEquals(0, list(a, R.id.rv_searchResult).getAdapter().getItemCount());
    }

    @Test
    public void hotLabelSearchesForItsText() {
        SearchHistoryActivity a = start(SearchHistoryActivity.class);
        GridView labels = (GridView) a.findViewById(R.id.labelGv);
        waitFor(() -> labels.getAdapter().getCount() > 0);
        // Label 0 is 星河剑主, which shows that the labels come from the server.
        assertEquals("星河剑主", labels.getAdapter().getItem(0));
        // Clicking label 3 puts its text, 仙侠, into the search box and runs a search on it.
        labels.performItemClick(null, 3, 3);
        RecyclerView rv = list(a, R.id.rv_searchResult);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("仙侠", ((TextView) a.findViewById(R.id.searchEd)).getText().toString());
        assertEquals("青锋问道", text(row(rv, 0), R.id.bookTitle));
    }

    @Test
    public void pastSearchesAreKeptReusedAndDeleted() {
        search("春风");
        search("锦绣").finish();
        SearchHistoryActivity a = start(SearchHistoryActivity.class);
        RecyclerView history = list(a, R.id.historyRv);
        // The history lists searches newest first, so 锦绣 sits above 春风.
        assertEquals("锦绣", text(row(history, 0), R.id.tv_History));
        assertEquals("春风", text(row(history, 1), R.id.tv_History));

        // Tapping an old search runs it again.
        row(history, 1).performClick();
        RecyclerView rv = list(a, R.id.rv_searchResult);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("春风十里", text(row(rv, 0), R.id.bookTitle));
        a.onBackPressed();
        // Re-running 春风 moves it to the top of the history.
        assertEquals("春风", text(row(history, 0), R.id.tv_History));

        int count = history.getAdapter().getItemCount();
        // Deleting a row shrinks the list by one and leaves 锦绣 at the top.
        row(history, 0).findViewById(R.id.ib_Delete).performClick();
        assertEquals(count - 1, history.getAdapter().getItemCount());
        assertEquals("锦绣", text(row(history, 0), R.id.tv_History));
        a.finish();
        // A new activity still shows 锦绣 first, so the deletion was stored and not only shown.
        assertEquals("锦绣", text(row(list(start(SearchHistoryActivity.class), R.id.historyRv), 0), R.id.tv_History));
    }

    @Test
    public void resultShelfToggleAddsAndRemoves() {
        ReaderServer.User u = new ReaderServer.User();
        // The uid, user name and telephone share one value, so login by phone number finds this
        // uid.
        u.uid = u.userName = u.telephone = "13900000301";
        u.password = "123456";
        u.nickName = "搜索者";
        u.encryptId = "search-shelf-token";
        server.users.put(u.uid, u);
        login(u.userName, u.password);

        SearchHistoryActivity a = search("长安月下");
        RecyclerView rv = list(a, R.id.rv_searchResult);
        TextView toggle = (TextView) row(rv, 0).findViewById(R.id.addBookShelTv);
        assertEquals("加入书架", toggle.getText().toString());
        toggle.performClick();
        // The shelf change is checked on the server first, then the button text is awaited,
        // because the row is rebound after the reply.
        waitFor(() -> u.shelf.contains(6));
        waitFor(() -> "已在书架".equals(((TextView) row(rv, 0).findViewById(R.id.addBookShelTv)).getText().toString()));

        row(rv, 0).findViewById(R.id.addBookShelTv).performClick();
        waitFor(() -> "加入书架".equals(((TextView) row(rv, 0).findViewById(R.id.addBookShelTv)).getText().toString()));
        // A second tap removes the book from the shelf, and the label returns to "加入书架".
        assertFalse(u.shelf.contains(6));
    }

    @Test
    public void aRefusedRemovalShowsTheErrorAndKeepsTheBook() {
        ReaderServer.User u = ownUser("13900000304");
        login(u.userName, u.password);
        SearchHistoryActivity a = search("长安月下");
        RecyclerView rv = list(a, R.id.rv_searchResult);
        row(rv, 0).findViewById(R.id.addBookShelTv).performClick();
        waitFor(() -> CollectionManager.getInstance().isCollection("6"));
        // With the encryptId changed, the user's token no longer matches on the server. The
        // removal is refused with "no_login", and both the label and the local collection keep
        // book 6.
        u.encryptId = "ended-on-the-server";
        row(rv, 0).findViewById(R.id.addBookShelTv).performClick();
        waitFor(() -> "no_login".equals(lastToast()));
        assertEquals("已在书架", text(row(rv, 0), R.id.addBookShelTv));
        assertTrue(CollectionManager.getInstance().isCollection("6"));
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void pagingStopsOnEmptyPage() {
        SearchHistoryActivity a = search("青");
        PullToRefreshRecyclerView rv = (PullToRefreshRecyclerView) list(a, R.id.rv_searchResult);
        int firstPage = rv.getAdapter().getItemCount();
        idle(50);
        scrollTo(rv, firstPage - 1);
        // Reaching the last row of the first page starts a load.
        assertTrue(rv.isLoading());
        waitFor(() -> !rv.isLoading());
        // The next page comes back empty and adds no rows.
        assertEquals(firstPage, rv.getAdapter().getItemCount());

        scrollTo(rv, 0);
        scrollTo(rv, firstPage - 1);
        // After an empty page, reaching the end again starts no further load.
        assertFalse(rv.isLoading());
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void aFailedPageIsAskedForAgain() {
        // Adds books 9001 to 9012, which the 宅书 search is expected to find (the test waits for 12
        // rows). The finally block removes them so other tests do not see them.
        for (int k = 1; k <= 12; k++) server.books.put(9000 + k, ClassifyJobTest.book(k));
        try {
            SearchHistoryActivity a = search("宅书");
            PullToRefreshRecyclerView rv = (PullToRefreshRecyclerView) list(a, R.id.rv_searchResult);
            idle(50);
            ApiUrl.URL_DOMAIN = server.url() + "offline/"; // the next page fails
            // Row 9 is the tenth row, the end of a first page of ten.
            scrollTo(rv, 9);
            waitFor(() -> !rv.isLoading());
            ApiUrl.URL_DOMAIN = server.url();
            // Scrolling away and back to the end asks again for the page that failed. After the
            // domain is restored, this brings the total to 12.
            scrollTo(rv, 0);
            scrollTo(rv, 9);
            waitFor(() -> rv.getAdapter().getItemCount() == 12);
        } finally {
            for (int k = 1; k <= 12; k++) server.books.remove(9000 + k);
        }
    }
}
