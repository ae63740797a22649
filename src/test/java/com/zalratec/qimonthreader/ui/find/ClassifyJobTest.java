/*
 * Tests the category screen's four grids and a category's book list against the test server, using
 * twelve books of its own in category 60. The numbers of those books decide which one leads each
 * sort order. Grids are driven with raw touch events through tapRow, and a category opens by
 * tapping its cell and starting the intent the tap produced. Book lists are checked with
 * waitFirst, which scrolls to the top and reads row 0's title until it matches, so each server
 * answer is awaited by its visible effect. Sort and filter popups are reached through the latest
 * PopupWindow Robolectric recorded.
 */
package com.zalratec.qimonthreader.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiUrl;
import com.zalratec.qimonthreader.been.ClassifyBeen;
import com.zalratec.qimonthreader.ui.main.activity.ClassifyActivity;
import com.zalratec.qimonthreader.ui.main.activity.ClassifyDetailActivity;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.ReaderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 the category grids, J7 a category's books with paging, filters and sort orders. */
public class ClassifyJobTest extends AppTestCase {

    /** Twelve books of category 60, each the first of one sort order; odd ones finished. */
    @Before
    public void addCategoryBooks() {
        // Ids 9001 to 9012 are at least 9000, so AppTestCase's removeAddedBooks also drops them.
        for (int k = 1; k <= 12; k++) server.books.put(9000 + k, book(k));
    }

    @After
    public void removeCategoryBooks() {
        // Goes up to 13 to cover book(13), which categoryBooksPageUntilAnEmptyPage adds.
        for (int k = 1; k <= 13; k++) server.books.remove(9000 + k);
    }

    /**
     * Each counter is k except for one outlier, which gives each order one leader: sales 12,
     * collect 11 (999), uv 10 (999), newest update 9 (2030), most chapters 8 (five). Status is 2
     * for odd k and 1 for even k.
     */
    public static ReaderServer.Book book(int k) {
        ReaderServer.Book b = new ReaderServer.Book();
        b.bookId = 9000 + k;
        b.bookName = "宅书" + k;
        b.author = "作者" + k;
        b.detail = "简介";
        b.color = "808080";
        b.attr = 1;
        b.types = Arrays.asList(60);
        b.status = k % 2 == 1 ? 2 : 1;
        b.free = true;
        b.sales = k;
        b.collect = k == 11 ? 999 : k;
        b.uv = k == 10 ? 999 : k;
        // Dates are zero-padded, for example k = 3 gives 2020-01-03, so text order and date order
        // agree.
        b.updated = k == 9 ? "2030-01-01" : String.format("2020-01-%02d", k);
        b.chapters = k == 8 ? Arrays.asList("一", "二", "三", "四", "五") : Arrays.asList("一");
        b.sentences = Arrays.asList("第一句。", "第二句。");
        return b;
    }

    /** A finger tap (down and up) on the row at pos, as the grids' touch listener reads it. */
    private static void tapRow(RecyclerView rv, int pos) {
        // Returns null if the row is not laid out, and the lines below then throw.
        View child = rv.getLayoutManager().findViewByPosition(pos);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the row's centre, in the list's own coordinates, make a short
        // tap rather than a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String name(RecyclerView rv, int pos, int textId) {
        // Scrolls the row into view and lets 50 ms of app time lay it out. Returning an empty
        // string instead of throwing lets waitFor callers just try again.
        rv.scrollToPosition(pos);
        idle(50);
        View row = rv.getLayoutManager().findViewByPosition(pos);
        return row == null ? "" : ((TextView) row.findViewById(textId)).getText().toString();
    }

    private static ClassifyDetailActivity openCategory(int grid, int pos) {
        ClassifyActivity c = start(ClassifyActivity.class);
        tapRow((RecyclerView) c.findViewById(grid), pos);
        // The tap has to start ClassifyDetailActivity; the intent it produced carries the chosen
        // category.
        return start(ClassifyDetailActivity.class, nextStarted());
    }

    private static RecyclerView books(Activity a) {
        return a.findViewById(R.id.rv_Classify);
    }

    private static void waitFirst(Activity a, String bookName) {
        // Each poll scrolls to row 0 through name(), so a match means the first book in the list
        // is the expected one.
        waitFor(() -> books(a).getAdapter() != null && books(a).getAdapter().getItemCount() > 0 && bookName.equals(name(books(a), 0, R.id.tv_BookName)));
    }

    private static View popup(int id) {
        // Reads the newest popup Robolectric recorded, so it has to be called after the popup was
        // opened.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView().findViewById(id);
    }

    /** Picks the category at pos in the filter popup and commits it. */
    private static void filterTo(Activity a, int pos) {
        click(a, R.id.tv_classifyFilter);
        RecyclerView grid = (RecyclerView) popup(R.id.rv_Classify_filter);
        // The grid is measured and laid out by hand, 1080 wide and up to 1920 high, so
        // findViewByPosition has a cell to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.getLayoutManager().findViewByPosition(pos).performClick();
        // The commit button then applies the picked category.
        popup(R.id.tv_commitFilter).performClick();
    }

    @Test
    public void gridsShowTheCategoriesAndATapOpensOne() {
        ClassifyActivity a = start(ClassifyActivity.class);
        int[] grids = {R.id.rv_bookshelfBoy, R.id.rv_bookshelfGirl, R.id.rv_RecommendBoy, R.id.rv_RecommendGirl};
        // Expected counts for the boy and girl shelf grids and the boy and girl recommend grids,
        // in the order of grids.
        int[] sizes = {12, 8, 6, 2};
        for (int g = 0; g < 4; g++) {
            assertEquals(sizes[g], ((RecyclerView) a.findViewById(grids[g])).getAdapter().getItemCount());
        }
        RecyclerView girl = a.findViewById(R.id.rv_bookshelfGirl);
        assertEquals("古代言情", name(girl, 1, R.id.tv_title));
        tapRow(girl, 1);
        Intent i = nextStarted();
        assertEquals(ClassifyDetailActivity.class.getName(), i.getComponent().getClassName());
        ClassifyDetailActivity d = start(ClassifyDetailActivity.class, i);
        assertEquals("古代言情", d.mCommonToolbar.getTitle().toString());
        waitFirst(d, "长安月下");
    }

    @Test
    public void dragReordersTheGridAndTheOrderIsKept() {
        ClassifyActivity a = start(ClassifyActivity.class);
        RecyclerView boy = a.findViewById(R.id.rv_bookshelfBoy);
        View first = boy.getLayoutManager().findViewByPosition(0);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Holding the press for 800 ms of app time starts the drag. Twenty moves of a tenth of a
        // cell width each then carry it two cells to the right, and the up event at that point
        // drops it.
        boy.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(800);
        for (int k = 1; k <= 20; k++) {
            boy.dispatchTouchEvent(MotionEvent.obtain(t, t + 800 + k * 20, MotionEvent.ACTION_MOVE, x + k * first.getWidth() / 10f, y, 0));
            idle(20);
        }
        boy.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x + 2 * first.getWidth(), y, 0));
        // Lets the drop and the work it posts finish before row 0 is read.
        idle(1000);
        String moved = name(boy, 0, R.id.tv_title);
        assertNotEquals("玄幻奇幻", moved);

        // A fresh ClassifyActivity shows the same first cell, so the new order was stored. Tapping
        // that cell opens a category whose id is not 17, so the tap follows the moved data as well
        // as the label.
        ClassifyActivity again = start(ClassifyActivity.class);
        RecyclerView kept = again.findViewById(R.id.rv_bookshelfBoy);
        assertEquals(moved, name(kept, 0, R.id.tv_title));
        tapRow(kept, 0);
        assertNotEquals(17, ((ClassifyBeen) nextStarted().getSerializableExtra("classifyBeen")).getTypeId());
    }

    @Test
    public void categoryBooksPageUntilAnEmptyPage() {
        // Cell 8 of the boy grid is 宅男同人, whose list holds this class's books.
        ClassifyDetailActivity a = openCategory(R.id.rv_bookshelfBoy, 8);
        assertEquals("宅男同人", a.mCommonToolbar.getTitle().toString());
        waitFirst(a, "宅书1");
        RecyclerView rv = books(a);
        // Pages hold 10 books, so row 9 asks for page 2, which adds the last two books.
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.scrollToPosition(9);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(11);
        // Row 11 asks for page 3, which is empty; the wait ends once that answer is handled.
        idle(300);
        waitFor(() -> !((PullToRefreshRecyclerView) rv).isLoading()); // the empty page has come
        // A 13th book would show if page 3 were asked for again. The count staying at 12 after
        // scrolling back shows the list stops after an empty page.
        server.books.put(9013, book(13));
        rv.scrollToPosition(0);
        idle(100);
        rv.scrollToPosition(11);
        idle(300);
        assertEquals(12, rv.getAdapter().getItemCount());
        // another sort order lists from page 1 and pages again
        click(a, R.id.tv_saleSort);
        // Book 13 has the highest sales, so it leads. Row 9 then loads page 2, which brings the
        // list to 13 rows.
        waitFirst(a, "宅书13");
        rv.scrollToPosition(9);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
    }

    @Test
    public void everySortOrderAndStatusReachesTheServer() {
        ClassifyDetailActivity a = openCategory(R.id.rv_bookshelfBoy, 8);
        waitFirst(a, "宅书1");
        click(a, R.id.tv_saleSort);
        waitFirst(a, "宅书12");
        click(a, R.id.tv_collectionSort);
        waitFirst(a, "宅书11");
        // Each pair is a popup option and the k of the book it should put first: 10 by uv, 9 by
        // update date, 8 by chapter count.
        int[][] orders = {{R.id.tv_fire, 10}, {R.id.tv_update, 9}, {R.id.tv_wordCount, 8}};
        for (int[] o : orders) {
            // The popup is opened again for each option, and popup() reads the newest one.
            click(a, R.id.tv_fireSort);
            popup(o[0]).performClick();
            waitFirst(a, "宅书" + o[1]);
        }
        assertEquals("按字数", ((TextView) a.findViewById(R.id.tv_fireSort)).getText().toString());

        // Each pair is a status option and the k % 2 that all its books must have. The first book
        // expected is 2 minus that value: 宅书1 for odd k (status 2) and 宅书2 for even k (status 1).
        int[][] status = {{R.id.tv_overStatus, 1}, {R.id.tv_seriesStatus, 0}};
        for (int[] s : status) {
            click(a, R.id.tv_classifyFilter);
            popup(s[0]).performClick();
            popup(R.id.tv_commitFilter).performClick();
            waitFirst(a, "宅书" + (2 - s[1]));
            RecyclerView rv = books(a);
            for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
                // substring(2) drops the two-character 宅书 prefix and leaves k.
                assertEquals(s[1], Integer.parseInt(name(rv, p, R.id.tv_BookName).substring(2)) % 2);
            }
            // Lets posted work finish before the next filter popup opens.
            idle(300);
        }
    }

    @Test
    public void filterPopupSwitchesTheCategory() {
        ClassifyDetailActivity a = openCategory(R.id.rv_bookshelfBoy, 8);
        waitFirst(a, "宅书1");
        // Filter cell 0 switches to a category whose only book is 星河剑主, and the toolbar title
        // changes with it.
        filterTo(a, 0);
        waitFirst(a, "星河剑主");
        assertEquals("玄幻奇幻", a.mCommonToolbar.getTitle().toString());
        assertEquals(1, books(a).getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        ClassifyDetailActivity a = openCategory(R.id.rv_bookshelfBoy, 8);
        waitFirst(a, "宅书1");
        // By collection, page 1 holds 11 (999), 12, 10, 9 down to 3, and page 2 holds 2 and 1, so
        // row 10 shows which page was loaded.
        click(a, R.id.tv_collectionSort);
        waitFirst(a, "宅书11");
        PullToRefreshRecyclerView rv = (PullToRefreshRecyclerView) books(a);
        ApiUrl.URL_DOMAIN = server.url() + "offline/"; // the next request fails
        rv.scrollToPosition(9);
        idle(50);
        // The failed request ends the loading state.
        waitFor(() -> !rv.isLoading());
        ApiUrl.URL_DOMAIN = server.url();
        rv.scrollToPosition(0);
        idle(100);
        rv.scrollToPosition(9);
        // Scrolling back asks for page 2 again: row 10 is 宅书2, where page 1 again would repeat
        // 宅书11 and page 3 would add nothing.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("宅书2", name(rv, 10, R.id.tv_BookName));
    }

    @Test
    public void scrollingWhileAnotherOrderLoads() {
        ClassifyDetailActivity a = openCategory(R.id.rv_bookshelfBoy, 8);
        waitFirst(a, "宅书1");
        // performClick skips click()'s idle, so the 400 px scroll happens before the sale-order
        // answer is handled, and the list still has to end with 宅书12 first.
        a.findViewById(R.id.tv_saleSort).performClick();
        books(a).scrollBy(0, 400);
        waitFirst(a, "宅书12");
    }

    @Test
    public void booksOfTheNextCategoryShowAfterAnEmptyOne() {
        // Boy grid cell 3 opens a category with no books, so the state view shows.
        ClassifyDetailActivity a = openCategory(R.id.rv_bookshelfBoy, 3);
        waitFor(() -> books(a).getAdapter() != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.state_view).getVisibility());
        // Filter cell 8 switches to the category holding this class's books; once they load, the
        // state view is hidden.
        filterTo(a, 8);
        waitFirst(a, "宅书1");
        assertEquals(View.GONE, a.findViewById(R.id.state_view).getVisibility());
    }
}
