/*
 * Reads book 3 to its end with the ReadBookJobTest helpers, starts the finish screen that the
 * final page turn asks for, and exercises rating and the recommendation list against the stub
 * server. Every test calls finishBook, so each begins with a fresh read of book 3 through all six
 * chapters.
 */
package com.zalratec.qimonthreader.ui.read;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivity;
import com.zalratec.qimonthreader.ui.book.activity.ReadFinishActivity;
import com.zalratec.qimonthreader.ui.book.adapter.ReadFinishRecommendAdapter;

import org.junit.Test;

import java.util.List;

import stubserver.ReaderServer;

import static com.zalratec.qimonthreader.ui.read.ReadBookJobTest.page;
import static com.zalratec.qimonthreader.ui.read.ReadBookJobTest.press;
import static com.zalratec.qimonthreader.ui.read.ReadBookJobTest.read;
import static com.zalratec.qimonthreader.ui.read.ReadBookJobTest.waitChapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33 and J34: the last page of a book opens the finish screen, to rate it and pick the next read. */
public class ReadFinishJobTest extends AppTestCase {

    /** Reads book 3 to its last page and turns once more; returns the finish screen it opens. */
    static ReadFinishActivity finishBook() {
        BookReadActivity a = read(3);
        // From chapter 1, five next-chapter presses reach chapter 6, each waiting until that
        // chapter is drawn.
        for (int chapter = 2; chapter <= 6; chapter++) {
            press(a, R.id.read_tv_next_chapter);
            waitChapter(a, chapter);
        }
        SeekBar bar = a.findViewById(R.id.read_sb_chapter_progress);
        // Jumps to the chapter's last page, which the assertion below confirms from the "max/max"
        // counter.
        bar.setProgress(bar.getMax());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(page(a).contains(bar.getMax() + "/" + bar.getMax()));
        // A right-edge tap on the book's last page starts ReadFinishActivity instead of turning a
        // page.
        ReadBookJobTest.tap(a, 0.9f);
        Intent intent = nextStarted();
        assertEquals(ReadFinishActivity.class.getName(), intent.getComponent().getClassName());
        ReadFinishActivity f = start(ReadFinishActivity.class, intent);
        // The idle lets the finish screen load its recommendations before the caller uses it.
        idle(1000);
        return f;
    }

    @Test
    public void ratesTheFinishedBook() {
        // A fixed user registered on the server by hand, so its rating can be looked up by uid.
        ReaderServer.User u = new ReaderServer.User();
        u.uid = "30033";
        u.userName = u.telephone = "13900030033";
        u.password = "123456";
        u.nickName = "rater";
        u.encryptId = "read-finish-30033";
        server.users.put(u.uid, u);
        login(u.userName, u.password);
        ReadFinishActivity f = finishBook();
        // Submitting before choosing any stars only shows the give_socre toast.
        click(f, R.id.submitRat);
        assertEquals(f.getString(R.string.give_socre), lastToast());
        idle(100);

        View stars = f.findViewById(R.id.ratingBar);
        // A touch at 90% of the bar's width lands near its right end, which gives a high rating.
        float x = stars.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 1, 0));
        click(f, R.id.submitRat);
        // The server keeps ratings per book, keyed by the rater's uid.
        waitFor(() -> server.books.get(3).ratings.containsKey(u.uid));
        // The last toast is used as the failure message if the stored rating is not above zero.
        assertTrue(lastToast(), server.books.get(3).ratings.get(u.uid) > 0);
    }

    @Test
    public void picksTheNextReadFromRecommendations() {
        ReadFinishActivity f = finishBook();
        RecyclerView rv = f.findViewById(R.id.recommendRv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // measure(0, 0) followed by a fixed 320x1000 layout makes the list bind its first rows, so
        // the holder at position 0 exists to be clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(BookReadActivity.class.getName(), next.getComponent().getClassName());
        // The clicked recommendation opens the reader, which must draw a chapter page.
        BookReadActivity a = ReadBookJobTest.reader(next).get();
        assertNotNull(page(a));
        assertTrue(page(a).contains("第"));
    }

    @Test
    public void anotherBatchKeepsTheLastBooksAfterAnEmptyPage() {
        ReadFinishActivity f = finishBook();
        RecyclerView rv = f.findViewById(R.id.recommendRv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // shown is the adapter's own list, so it reflects each new batch as it is loaded.
        List<BookInfo> shown = ((ReadFinishRecommendAdapter) rv.getAdapter()).getDatas();
        // every other book is recommended, ten a page: 换一批 through the pages that have books
        for (int p = 2; p <= (server.books.size() - 2) / 10 + 1; p++) {
            BookInfo first = shown.get(0);
            click(f, R.id.nextPageTv);
            // Compares by reference: the wait ends once a different object sits at position 0.
            waitFor(() -> shown.get(0) != first);
        }
        // The first book of the last page that has books.
        String last = shown.get(0).bookName;
        click(f, R.id.nextPageTv); // the empty page past them
        long until = System.currentTimeMillis() + 500;
        // Nothing is expected to change, so the test waits a fixed 500 ms of wall-clock time
        // before checking that the list stayed as it was.
        waitFor(() -> System.currentTimeMillis() > until);
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first row is still the last batch's first book, so the empty page did not clear the
        // list.
        assertEquals(last, ((BookInfo) nextStarted().getSerializableExtra("bookInfo")).bookName);
    }
}
