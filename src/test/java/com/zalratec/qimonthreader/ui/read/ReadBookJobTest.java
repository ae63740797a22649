/*
 * Opens BookReadActivity for seeded books and checks what the page view draws, reading the drawn
 * text back from Robolectric's canvas shadow. Pages are turned by synthetic taps near the right or
 * left edge, and chapters are changed with the menu buttons, the seek bar and the chapter-list
 * activity. Each move waits until the loader reports STATUS_FINISH and the drawn page starts with
 * the expected chapter heading. The helpers are static and package-visible so that
 * ReadFinishJobTest reuses them.
 */
package com.zalratec.qimonthreader.ui.read;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.activity.BookMenuActivity;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivity;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivityAutoBundle;
import com.zalratec.qimonthreader.widget.readpage.PageLoader;
import com.zalratec.qimonthreader.widget.readpage.PageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 and J27: reading a book's chapters and moving around in it. */
public class ReadBookJobTest extends AppTestCase {

    static Intent readIntent(int bookId) {
        BookInfo book = new BookInfo();
        book.bookId = bookId;
        book.bookName = "book" + bookId;
        return BookReadActivityAutoBundle.createIntentBuilder(book).build(RuntimeEnvironment.getApplication());
    }

    /** Starts the reader with the intent and waits for a drawn page. */
    static ActivityController<BookReadActivity> reader(Intent intent) {
        // setup() takes the activity through create, start and resume before the wait for a drawn
        // page begins.
        ActivityController<BookReadActivity> c = Robolectric.buildActivity(BookReadActivity.class, intent).setup();
        waitFor(() -> loader(c.get()).getPageStatus() == PageLoader.STATUS_FINISH);
        return c;
    }

    static BookReadActivity read(int bookId) {
        return reader(readIntent(bookId)).get();
    }

    static PageLoader loader(BookReadActivity a) {
        try {
            // Reads the private mPageLoader field by reflection. If the field is renamed, every
            // helper fails with a RuntimeException.
            Field f = BookReadActivity.class.getDeclaredField("mPageLoader");
            f.setAccessible(true);
            return (PageLoader) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The page as drawn on a canvas. */
    static ShadowLegacyCanvas draw(BookReadActivity a) {
        PageView v = a.findViewById(R.id.read_pv_page);
        // The bitmap takes the view's current size. A view that has not been laid out has size 0,
        // and createBitmap rejects that.
        Canvas c = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(c);
        return Shadow.extract(c);
    }

    /** The texts of the page as drawn, one a line: the chapter name first, then the page's lines. */
    static String page(BookReadActivity a) {
        ShadowLegacyCanvas sc = draw(a);
        StringBuilder s = new StringBuilder();
        // One output line per recorded text-draw call, in drawing order.
        for (int i = 0; i < sc.getTextHistoryCount(); i++) {
            s.append(sc.getDrawnTextEvent(i).text).append('\n');
        }
        return s.toString();
    }

    /** A tap on the page at a fraction of its width, low on the page (outside the menu zone). */
    static void tap(BookReadActivity a, float xPart) {
        PageView v = a.findViewById(R.id.read_pv_page);
        float x = v.getWidth() * xPart;
        // At 90% of the height the tap falls low on the page, outside the menu zone, so it turns a
        // page instead of opening the menu.
        float y = v.getHeight() * 0.9f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point, 50 ms apart, make a tap rather than a swipe.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The idle gives the page turn time to finish before the page is read.
        idle(600);
    }

    /** A click on a menu button; its click guard lets the next click through on a later message. */
    static void press(BookReadActivity a, int id) {
        click(a, id);
        idle(100);
    }

    static void waitChapter(BookReadActivity a, int chapter) {
        // Both checks are needed: the status alone could be FINISH while the previous chapter is
        // still drawn.
        waitFor(() -> loader(a).getPageStatus() == PageLoader.STATUS_FINISH && page(a).startsWith("第" + chapter + "章"));
    }

    @Test
    public void readsFromDetailTurnsPagesAcrossChaptersAndResumes() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class);
        BookInfo book = new BookInfo();
        book.bookId = 4;
        detail.putExtra("bookInfo", book);
        BookDetailActivity d = start(BookDetailActivity.class, detail);
        // The idle lets the detail screen load the book before its read button is clicked.
        idle(1000);
        click(d, R.id.tv_goRead);
        // The intent the detail screen started opens the reader.
        ActivityController<BookReadActivity> c = reader(nextStarted());
        BookReadActivity a = c.get();
        String first = page(a);
        assertTrue(first, first.startsWith("第1章") && first.contains("1/"));
        // The seek bar's maximum is the chapter's page count, so it tells how many taps reach the
        // last page.
        int pages = ((SeekBar) a.findViewById(R.id.read_sb_chapter_progress)).getMax();
        assertTrue(pages > 1);
        // pages − 1 taps move from page 1 to the last page; with 5 pages, 4 taps go from 1/5 to
        // 5/5.
        for (int i = 1; i < pages; i++) {
            tap(a, 0.9f);
        }
        String last = page(a);
        assertTrue(last, last.contains(pages + "/" + pages) && !last.equals(first));
        // One more tap past the last page crosses into chapter 2.
        tap(a, 0.9f);
        waitChapter(a, 2);
        assertTrue(page(a).contains("1/"));
        // A left tap on chapter 2's first page goes back to the last page of chapter 1, which must
        // match the page seen before.
        tap(a, 0.1f);
        waitChapter(a, 1);
        assertEquals(last, page(a));
        // Destroying the reader ends its lifecycle, and the new reader below must open on the
        // saved page.
        c.pause().stop().destroy();

        BookReadActivity again = read(4);
        assertEquals(last, page(again));
    }

    @Test
    public void movesByChapterButtonsSeekBarAndChapterList() {
        BookReadActivity a = read(7);
        press(a, R.id.read_tv_next_chapter);
        waitChapter(a, 2);
        press(a, R.id.read_tv_pre_chapter);
        waitChapter(a, 1);
        press(a, R.id.read_tv_pre_chapter);
        // At chapter 1 there is no previous chapter, so a toast is shown and the page does not
        // move.
        assertEquals(a.getString(R.string.no_pre_chapter), lastToast());

        SeekBar bar = a.findViewById(R.id.read_sb_chapter_progress);
        bar.setProgress(2);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // itself to jump as a released drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(page(a).contains("2/" + bar.getMax()));
        bar.setProgress(1); // back one page
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(page(a).contains("1/" + bar.getMax()));

        press(a, R.id.read_tv_category);
        // The category button starts BookMenuActivity for a result, and the test builds that
        // activity from the same intent.
        Intent menuIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        ActivityController<BookMenuActivity> m = Robolectric.buildActivity(BookMenuActivity.class, menuIntent).setup();
        ListView list = m.get().findViewById(R.id.lv_book_menu);
        // Book 7's list must show its 6 chapters before an item is clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // Position 4 is the fifth chapter, so the reader must land on chapter 5.
        shadowOf(list).performItemClick(4);
        assertTrue(m.get().isFinishing());
        // Passes the menu's result back to the reader by hand, as the framework would when the
        // menu finishes.
        shadowOf(a).receiveResult(menuIntent, shadowOf(m.get()).getResultCode(), shadowOf(m.get()).getResultIntent());
        waitChapter(a, 5);
    }
}
