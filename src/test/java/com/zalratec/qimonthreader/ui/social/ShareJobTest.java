/*
 * Opens a book's detail page by id and presses its share menu. For a book the server knows,
 * choosing the first share target gives a chooser that wraps a send intent carrying the share
 * subject, the book's title and a link with its id. For an unknown id nothing is started and a
 * failure toast appears.
 */
package com.zalratec.qimonthreader.ui.social;

import android.content.Intent;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: sharing a book hands its title, text and link to Android's share chooser. */
public class ShareJobTest extends AppTestCase {

    /**
     * Starts the detail page with the book passed as its "bookInfo" extra, then waits for the
     * loading dialog to close so that the detail request has finished.
     */
    static BookDetailActivity detail(int bookId) {
        BookDetailActivity d = start(BookDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("bookInfo", CommentJobTest.book(bookId)));
        waitFor(() -> !d.loadingDialogIsShow());
        return d;
    }

    @Test
    public void shareABookFromTheDetailPage() {
        BookDetailActivity d = detail(1);
        shadowOf(d).clickMenuItem(R.id.action_menu_share);
        // Picks the first entry in the share target dialog; the test's last assertion expects the
        // success toast for that target.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(d.getString(R.string.bookD_ShareTitle), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The trailing "&" means "bookId=1" has to be a whole parameter value, so an id such as 10
        // would not pass.
        assertTrue(text, text.contains("《" + server.books.get(1).bookName + "》") && text.contains("bookId=1&"));
        assertEquals("WEIXIN 分享成功", lastToast());
    }

    @Test
    public void aBookWithoutCoverIsNotShared() {
        // an unknown book: the detail request fails and no cover address ever arrives
        BookDetailActivity d = detail(999);
        shadowOf(d).clickMenuItem(R.id.action_menu_share);
        assertEquals(d.getString(R.string.sharefail), lastToast());
        // A null next intent shows that no chooser was started.
        assertNull(nextStarted());
    }
}
