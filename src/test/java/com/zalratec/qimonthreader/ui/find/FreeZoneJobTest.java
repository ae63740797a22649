/*
 * Robolectric tests that start the free-zone and daily-recommendation screens, wait until their
 * lists fill from the stub server, then check the book names shown and the screen each tap starts.
 * The helpers fetch a tab's fragment view, give it a fixed size so the grids and lists create
 * their child rows, and read the book id out of a started detail intent. Each tap is followed by
 * its own nextStarted call, so every intent is checked before the next tap.
 */
package com.zalratec.qimonthreader.ui.find;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.activity.DayRecommendActivity;
import com.zalratec.qimonthreader.ui.book.activity.FreeZoneActivity;
import com.zalratec.qimonthreader.ui.main.activity.ReaderWebActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J8 the free zone's boy and girl tabs, J9 today's recommendations. */
public class FreeZoneJobTest extends AppTestCase {

    /**
     * The index follows the fragment manager's list order, and the test treats 0 as the boy tab
     * and 1 as the girl tab.
     */
    private static View tab(FreeZoneActivity a, int i) {
        List<Fragment> f = a.getSupportFragmentManager().getFragments();
        return f.get(i).getView();
    }

    /**
     * Without measure and layout the views have zero size and adapter views create no children, so
     * getChildAt would return null. The width is exactly 1080 and the height is at most 4000, so
     * the tab's content can lay out fully.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /**
     * Fails unless the intent targets the detail screen. bookId goes through String.valueOf so it
     * can be compared with expected strings such as "4".
     */
    private static String bookOf(Intent i) {
        assertEquals(BookDetailActivity.class.getName(), i.getComponent().getClassName());
        return String.valueOf(((BookInfo) i.getSerializableExtra("bookInfo")).bookId);
    }

    @Test
    public void boyAndGirlTabsShowTheirListsAndOpenTheirBooks() {
        FreeZoneActivity a = start(FreeZoneActivity.class);
        View boy = tab(a, 0), girl = tab(a, 1);
        // Both tabs load asynchronously, so the test waits until both grids are non-empty before
        // it reads either one.
        waitFor(() -> ((GridView) boy.findViewById(R.id.rv_freeNice)).getCount() > 0
                && ((GridView) girl.findViewById(R.id.rv_freeNice)).getCount() > 0);
        layout(boy);
        GridView best = boy.findViewById(R.id.rv_freeNice), fresh = boy.findViewById(R.id.rv_newBook);
        RecyclerView end = boy.findViewById(R.id.rv_recommend);
        assertEquals(2, best.getCount());
        assertEquals("青锋问道", ((TextView) best.getChildAt(0).findViewById(R.id.tv_bookName)).getText().toString());
        assertEquals("逐鹿天下", ((TextView) fresh.getChildAt(0).findViewById(R.id.tv_bookName)).getText().toString());
        assertEquals(1, end.getAdapter().getItemCount());
        assertEquals("青锋问道", ((TextView) end.getChildAt(0).findViewById(R.id.tv_BookName)).getText().toString());

        // The target is the author area inside a grid cell; the assertion shows that tapping it
        // opens that cell's book.
        best.getChildAt(1).findViewById(R.id.ll_bookAuthor).performClick();
        assertEquals("4", bookOf(nextStarted()));
        fresh.getChildAt(1).findViewById(R.id.ll_bookAuthor).performClick();
        assertEquals("3", bookOf(nextStarted()));
        end.getChildAt(0).performClick();
        assertEquals("3", bookOf(nextStarted()));
        boy.findViewById(R.id.iv_freeBanner).performClick();
        assertEquals("3", bookOf(nextStarted()));

        idle(20); // the banner's click listener takes one tap per frame
        layout(girl);
        assertEquals("那年盛夏", ((TextView) ((GridView) girl.findViewById(R.id.rv_freeNice)).getChildAt(0)
                .findViewById(R.id.tv_bookName)).getText().toString());
        girl.findViewById(R.id.iv_freeBanner).performClick();
        Intent web = nextStarted();
        assertEquals(ReaderWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "User/fuli", web.getStringExtra("url"));
    }

    @Test
    public void todaysListShowsItsBooksAndOpensOne() {
        DayRecommendActivity a = start(DayRecommendActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_recommend);
        // After the four items arrive, idle(50) lets the RecyclerView lay out its rows before
        // getChildAt(2) reads the third one.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        idle(50);
        TextView name = rv.getChildAt(2).findViewById(R.id.tv_BookName);
        assertTrue(name.getText().length() > 0);
        // The guess text only has to contain at least one digit, whatever words surround it.
        assertTrue(((TextView) rv.getChildAt(2).findViewById(R.id.tv_Guess)).getText().toString().matches(".*\\d+.*"));
        rv.getChildAt(2).performClick();
        Intent i = nextStarted();
        BookInfo b = (BookInfo) i.getSerializableExtra("bookInfo");
        // The book passed to the detail screen must be the one whose name the tapped third row
        // showed.
        assertEquals(name.getText().toString(), b.bookName);
        assertEquals(BookDetailActivity.class.getName(), i.getComponent().getClassName());
    }
}
