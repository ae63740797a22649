/*
 * Checks the reader's menu popup and its back prompt for a logged-in user whose shelf lives on the
 * stub server. Before each test, a fixed user 30032 is made (or reused) and logged in. Each test
 * then opens a book and drives the popup or the back button, and it checks that the server-side
 * user's shelf changed and that the reader finished.
 */
package com.zalratec.qimonthreader.ui.read;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReaderServer;

import static com.zalratec.qimonthreader.ui.read.ReadBookJobTest.press;
import static com.zalratec.qimonthreader.ui.read.ReadBookJobTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: the reader's popup adds the book to the shelf or opens its detail page; back asks to add it. */
public class ReadShelfJobTest extends AppTestCase {
    /**
     * The server-side record for this user. The tests check user.shelf directly, because that is
     * what the app's requests change.
     */
    private ReaderServer.User user;

    @Before
    public void loginOwnUser() {
        // The user is reused if an earlier test already added it, so server.users never holds two
        // entries for 30032.
        user = server.users.get("30032");
        if (user == null) {
            user = new ReaderServer.User();
            user.uid = "30032";
            user.userName = user.telephone = "13900030032";
            user.password = "123456";
            user.nickName = "shelver";
            user.encryptId = "read-shelf-30032";
            server.users.put(user.uid, user);
        }
        login(user.userName, user.password);
    }

    /**
     * Opens the reader's menu and returns the popup it shows, failing at once if no popup is
     * showing.
     */
    static PopupWindow popup(BookReadActivity a) {
        press(a, R.id.readMenuBtn);
        PopupWindow p = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    @Test
    public void addsToShelfFromPopupAndOpensDetail() {
        BookReadActivity a = read(6);
        popup(a).getContentView().findViewById(R.id.addBookRel).performClick();
        // Adding runs asynchronously, so the test waits for the book_have_collected toast before
        // it checks the shelf.
        waitFor(() -> a.getString(R.string.book_have_collected).equals(lastToast()));
        assertTrue(user.shelf.contains(6));
        // The idle lets the first popup close before the menu is opened a second time.
        idle(100);

        popup(a).getContentView().findViewById(R.id.skipDetailRel).performClick();
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening the detail page also finishes the reader.
        assertTrue(a.isFinishing());
    }

    @Test
    public void backAsksToAddABookNotOnTheShelf() {
        BookReadActivity a = read(4);
        // Book 4 is not on this user's shelf, so back shows a dialog instead of closing the
        // reader.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(!a.isFinishing());
        // button1 is the dialog's positive button. Accepting it adds the book, and only then does
        // the reader finish.
        d.findViewById(android.R.id.button1).performClick();
        waitFor(() -> user.shelf.contains(4) && a.isFinishing());
    }
}
