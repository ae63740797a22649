/*
 * Follows a reader of book 1 from the detail page to the chapter list and into the reader, with a
 * reading position saved at chapter 2. That saved history makes the detail page offer 继续阅读 and
 * makes the chapter list show chapter 2 in red. The list also marks free and VIP chapters,
 * reverses its order from the sort button, and opens the tapped chapter in the reader while
 * finishing itself. Rows are read by list position through row(), so the checks only touch rows
 * already on screen.
 */
package com.zalratec.qimonthreader.ui.book;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookHistory;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.activity.BookMenuActivity;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivity;
import com.zalratec.qimonthreader.utils.BookHistoryUtils;

import org.junit.Test;

import java.util.ArrayList;

import static com.zalratec.qimonthreader.ui.book.BookDetailJobTest.detailIntent;
import static com.zalratec.qimonthreader.ui.book.BookDetailJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BookMenuJobTest extends AppTestCase {

    /**
     * ListView keeps child views only for visible rows, indexed from the first visible position,
     * so a row off screen gives null.
     */
    private static View row(ListView lv, int position) {
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    @Test
    public void chapterListShowsLocksLastReadAndOpensTheReader() {
        BookInfo read = new BookInfo();
        read.bookId = 1;
        read.menuInfoList = new ArrayList<>();
        // Saves book 1's position at chapter 2, 第2章 入门. getBookHistory is polled until it returns
        // the record, so the save is done before the pages open.
        BookHistoryUtils.saveBookHistory(new BookHistory(), read, 2, "第2章 入门", 0);
        waitFor(() -> BookHistoryUtils.getBookHistory(1) != null);

        BookDetailActivity detail = start(BookDetailActivity.class, detailIntent(1));
        waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.tv_bookName).isEmpty());
        // The saved history turns the read button into 继续阅读.
        assertEquals("继续阅读", text(detail.getWindow().getDecorView(), R.id.tv_goRead));
        click(detail, R.id.tv_checkMenu);
        Intent intent = nextStarted();
        assertEquals(BookMenuActivity.class.getName(), intent.getComponent().getClassName());

        BookMenuActivity a = start(BookMenuActivity.class, intent);
        ListView lv = (ListView) a.findViewById(R.id.lv_book_menu);
        // More than 3 laid-out rows are needed because the checks read rows 0 to 3.
        waitFor(() -> lv.getChildCount() > 3);
        View v = a.getWindow().getDecorView();
        assertEquals("共10章", text(v, R.id.tv_menu_total));
        assertEquals("第10章 星河", text(v, R.id.bookMenuNewTv));
        // Chapters 1-3 are free; 4 is VIP and not bought by this (logged-out) reader.
        assertEquals(View.VISIBLE, row(lv, 2).findViewById(R.id.freeTv).getVisibility());
        assertEquals(View.GONE, row(lv, 2).findViewById(R.id.iv_menuType).getVisibility());
        assertEquals(View.VISIBLE, row(lv, 3).findViewById(R.id.iv_menuType).getVisibility());
        assertEquals(View.GONE, row(lv, 3).findViewById(R.id.freeTv).getVisibility());
        // Row 1 is chapter 2, the saved position, and of rows 0 and 1 only it uses the caveat_font
        // colour.
        int red = ContextCompat.getColor(a, R.color.caveat_font);
        assertEquals(red, ((TextView) row(lv, 1).findViewById(R.id.tv_MenuName)).getCurrentTextColor());
        assertTrue(red != ((TextView) row(lv, 0).findViewById(R.id.tv_MenuName)).getCurrentTextColor());

        // After the sort button and 300 ms of app time, the label reads 正序 and chapter 10 leads
        // the list.
        click(a, R.id.sortLl);
        idle(300);
        assertEquals("正序", text(v, R.id.sortTv));
        assertEquals("第10章 星河", ((TextView) row(lv, 0).findViewById(R.id.tv_MenuName)).getText().toString());
        // Clicking row 0 starts the reader at menu id 10, the newest chapter, and finishes the
        // chapter list.
        lv.performItemClick(row(lv, 0), 0, 0);
        Intent reader = nextStarted();
        assertEquals(BookReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(10, reader.getIntExtra("book_detail_menuid", 0));
        assertTrue(a.isFinishing());
    }
}
