/*
 * Builds a two-chapter book on disk, lays out a 320 by 480 PageView, and checks pagination through
 * the text drawn on a canvas. Pages taken together must reproduce the chapter, text size and line
 * spacing must change the page count while keeping the reading place, and stepping past either end
 * must call the ReadActionListener. The listener records each call's name in calls, and the
 * page-change listener keeps pageCount current, so the tests read both after each loader call.
 */
package com.zalratec.qimonthreader.widget.readpage;

import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.BookMenu;
import com.zalratec.qimonthreader.listener.ReadActionListener;
import com.zalratec.qimonthreader.utils.Constants;
import com.zalratec.qimonthreader.utils.ReadSettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules of pagination and of the ends of the book. */
@RunWith(RobolectricTestRunner.class)
public class PageLoaderTest {
    /**
     * The book id is also the name of the folder under EXTRA_BOOK_CONTENT that holds the chapter
     * files.
     */
    private static final int BOOK = 9001;
    private final List<String> calls = new ArrayList<>();
    private PageView view;
    private PageLoader loader;
    private int pageCount;
    private String chapterText;

    @Before
    public void openBook() throws Exception {
        // Two chapters of long paragraphs (every character measures 1 px here).
        StringBuilder text = new StringBuilder();
        // Thirty paragraphs of 700 letters each. Each paragraph's letter cycle is shifted by its
        // index, so a lost or repeated line would change the joined text.
        for (int p = 0; p < 30; p++) {
            for (int i = 0; i < 700; i++) {
                text.append((char) ('a' + (p + i) % 26));
            }
            text.append('\n');
        }
        chapterText = text.toString();
        List<BookMenu> chapters = new ArrayList<>();
        for (int m = 1; m <= 2; m++) {
            File dir = new File(Constants.EXTRA_BOOK_CONTENT + BOOK);
            dir.mkdirs();
            // Both chapters get the same text, in files 1.t and 2.t.
            try (FileOutputStream out = new FileOutputStream(new File(dir, m + ".t"))) {
                out.write(chapterText.getBytes(StandardCharsets.UTF_8));
            }
            BookMenu menu = new BookMenu();
            menu.menuId = m;
            menu.menuName = "chapter" + m;
            chapters.add(menu);
        }
        view = new PageView(RuntimeEnvironment.getApplication());
        // The view needs a size before the loader can split text into pages.
        view.layout(0, 0, 320, 480);
        loader = view.getPageLoader(false, null, new ReadActionListener() {
            @Override
            public void requestOrder(int readMenuId) {
                calls.add("order" + readMenuId);
            }

            @Override
            public void hasNoNextPage() {
                calls.add("noNext");
            }

            @Override
            public void hasNoPrePage() {
                calls.add("noPre");
            }
        });
        loader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            public void onChapterChange(int chapter) { }

            public void onLoadChapter(List<BookMenu> chapters, int chapter) { }

            public void onCategoryFinish(List<BookMenu> chapters) { }

            public void onPageCountChange(int count) {
                // Keeps the latest page count, which the tests read after skipping, resizing and
                // respacing.
                pageCount = count;
            }

            public void onPageChange(int count, int pos) { }
        });
        loader.setChapterList(chapters);
        BookInfo book = new BookInfo();
        book.bookId = BOOK;
        loader.openBook(book, 1);
    }

    /** The lines of the page as drawn, without the chapter name above it and the page number and time below. */
    private List<String> drawnLines() {
        Canvas c = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        view.draw(c);
        ShadowLegacyCanvas sc = Shadow.extract(c);
        List<String> lines = new ArrayList<>();
        // Drawn text event 0 is the chapter name and the last two are the page number and the
        // time, so only the events between them are kept.
        for (int i = 1; i < sc.getTextHistoryCount() - 2; i++) {
            lines.add(sc.getDrawnTextEvent(i).text);
        }
        return lines;
    }

    @Test
    public void pagesTogetherHoldTheWholeChapter() {
        assertTrue(pageCount > 3);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            loader.skipToPage(i);
            for (String line : drawnLines()) {
                // The U+3000 indent spaces are removed before joining. The expected string starts
                // with the title once, so the title is also drawn as a body line, not only in the
                // header skipped above.
                all.append(line.replace("\u3000", ""));
            }
        }
        assertEquals("chapter1" + chapterText.replace("\n", ""), all.toString());
    }

    @Test
    public void textSizeAndLineSpaceRepaginateKeepingThePlace() {
        int pages = pageCount;
        loader.skipToPage(2);
        // The first line on page index 2 marks the reading place before the text grows.
        String shown = drawnLines().get(0);
        loader.setTextSize(60);
        assertTrue(pageCount > pages);
        // After repagination at size 60, the current page must still contain the first 10
        // characters of that line.
        assertTrue(String.join("", drawnLines()).contains(shown.substring(0, 10)));
        ReadSettingManager.getInstance().setReadLineSpace(RuntimeEnvironment.getApplication(), 0);
        loader.setReadLineSpace();
        int loose = pageCount;
        ReadSettingManager.getInstance().setReadLineSpace(RuntimeEnvironment.getApplication(), 2);
        loader.setReadLineSpace();
        // The test asserts that line-space setting 2 gives fewer pages than setting 0.
        assertTrue(pageCount < loose);
    }

    @Test
    public void endsOfTheBookCallTheListener() {
        // On the first page of chapter 1, prev calls hasNoPrePage.
        loader.prev();
        assertEquals("[noPre]", calls.toString());
        loader.skipToChapter(2);
        loader.skipToPage(pageCount - 2);
        loader.next();
        // From the second-to-last page, the first next only moves to the last page and adds no
        // call; the second next calls hasNoNextPage.
        assertTrue(calls.size() == 1);
        loader.next();
        assertEquals("[noPre, noNext]", calls.toString());
    }
}
