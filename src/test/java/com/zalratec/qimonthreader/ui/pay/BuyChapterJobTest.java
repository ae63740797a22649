/*
 * Opens the reader at a locked chapter of a book made for the test and drives the
 * ReadReChargeDialog buy flow against the stub server. The test then checks the balances,
 * bought-chapter keys and consume records kept on the server's User object. The static helpers
 * here (ownUser, ownBook, read, buyDialog, pages) are reused by AccountJobTest. Auto-buy and the
 * payment choice come from the SharePreferenceUtils keys IS_AUTO and ORDER_TYPE, which tests set
 * before opening the reader. Dialogs are found through ShadowDialog.getLatestDialog, so every
 * check reads the most recently created dialog.
 */
package com.zalratec.qimonthreader.ui.pay;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivity;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivityAutoBundle;
import com.zalratec.qimonthreader.ui.main.activity.RechargeWebViewActivity;
import com.zalratec.qimonthreader.ui.user.activity.LoginActivity;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.zalratec.qimonthreader.widget.dialog.ReadReChargeDialog;
import com.zalratec.qimonthreader.widget.readpage.PageLoader;
import com.zalratec.qimonthreader.widget.readpage.PageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.ReaderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J28: buying a VIP chapter from the reader, and the order rules it rests on. */
public class BuyChapterJobTest extends AppTestCase {

    /** A user of the test's own, logged in through the app; only test code sets its balances. */
    static ReaderServer.User ownUser(int gold, int bookCard) {
        ReaderServer.User u = new ReaderServer.User();
        // The phone number is "139" followed by the current user count padded to eight digits, so
        // 12 registered users gives "13900000012". Each call gets a fresh number as long as users
        // are only ever added.
        u.userName = u.telephone = "139" + String.format("%08d", server.users.size());
        u.uid = "pay" + u.userName;
        u.encryptId = "pay-" + u.userName;
        u.password = "123456";
        u.nickName = "pay" + server.users.size();
        u.gold = gold;
        u.bookCard = bookCard;
        // The user is put into the server map under its uid before logging in, so the login
        // request can find it.
        server.users.put(u.uid, u);
        login(u.userName, "123456");
        return u;
    }

    /**
     * Counter for the book ids. Being static, it keeps rising across tests, giving 9500, 9501 and
     * so on, so no two ownBook calls reuse an id.
     */
    private static int ownBooks;

    /** A book of the test's own (copy of seed book 2: 8 chapters, 3 free, 10 gold each), so no cached chapter is shared. */
    static ReaderServer.Book ownBook() {
        ReaderServer.Book seed = server.books.get(2), b = new ReaderServer.Book();
        b.bookId = 9500 + ownBooks++;
        b.bookName = "book" + b.bookId;
        b.author = seed.author;
        b.attr = seed.attr;
        b.types = seed.types;
        b.status = seed.status;
        b.freeChapters = seed.freeChapters;
        b.price = seed.price;
        b.color = seed.color;
        b.updated = seed.updated;
        // Chapters are copied into a new list, so tests that remove chapters change only this
        // book. The other fields are shared with the seed book by reference.
        b.chapters = new ArrayList<>(seed.chapters);
        b.sentences = seed.sentences;
        server.books.put(b.bookId, b);
        return b;
    }

    /**
     * menuId is the chapter number the reader opens at; 4 is the first locked chapter of an
     * ownBook copy.
     */
    static BookReadActivity read(ReaderServer.Book b, int menuId) {
        BookInfo info = new BookInfo();
        info.bookId = b.bookId;
        info.bookName = b.bookName;
        return start(BookReadActivity.class, BookReadActivityAutoBundle.createIntentBuilder(info)
                .book_detail_menuid(menuId).build(RuntimeEnvironment.getApplication()));
    }

    static ReadReChargeDialog buyDialog() {
        // The dialog must be both a ReadReChargeDialog and showing. A dismissed dialog of that
        // type does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReadReChargeDialog && ShadowDialog.getLatestDialog().isShowing());
        return (ReadReChargeDialog) ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** A tap as the user makes it: ButterKnife's click handler takes one tap per frame. */
    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle(20);
    }

    static PageLoader pages(BookReadActivity a) {
        return ((PageView) a.findViewById(R.id.read_pv_page)).getPageLoader(false, null, null);
    }

    static Intent startedOf(Class<?> cls) {
        // Drains the started-activity queue until an intent for cls is found. Intents for other
        // classes are consumed and lost, and null is returned once the queue is empty.
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    @Test
    public void buysVipChapterFromDialogAndReadsIt() {
        ReaderServer.User u = ownUser(100, 0);
        ReaderServer.Book b = ownBook();
        BookReadActivity a = read(b, 4);

        ReadReChargeDialog d = buyDialog();
        // Chapter 4 is list index 3.
        assertEquals("第4章 " + b.chapters.get(3), text(d, R.id.MenuNameTv));
        assertEquals("本章价格：10阅读币", text(d, R.id.realPayTv));
        assertEquals("100", text(d, R.id.goldNumTv));
        assertEquals("0", text(d, R.id.bookCardNumTv));
        // The card option is disabled because the user holds 0 cards.
        assertFalse(d.findViewById(R.id.selectBookCardTv).isEnabled());

        tap(d, R.id.buyContentTV);
        waitFor(() -> pages(a).getPageStatus() == PageLoader.STATUS_FINISH);
        // The loader marks the bought chapter with hasOrder 1.
        assertEquals(1, pages(a).getChapterList().get(3).hasOrder);
        // 100 gold minus the price of 10 leaves 90.
        assertEquals(90, u.gold);
        // The server records the purchase as "<bookId>_<chapter>".
        assertEquals(Arrays.asList(b.bookId + "_4"), new ArrayList<>(u.bought));
    }

    @Test
    public void tooLittleGoldLeadsToRechargeAndBuysNothing() {
        ReaderServer.User u = ownUser(10, 0); // exactly the price: the dialog asks for more than that
        BookReadActivity a = read(ownBook(), 4);
        tap(buyDialog(), R.id.buyContentTV);
        idle(100);
        // Short of gold, the buy button opens the recharge page instead of ordering.
        assertTrue(startedOf(RechargeWebViewActivity.class) != null);
        assertEquals(10, u.gold);
        assertTrue(u.bought.isEmpty());
        // The chapter is still not bought, so the loader stays in its error status.
        assertEquals(PageLoader.STATUS_ERROR, pages(a).getPageStatus());
    }

    @Test
    public void autoBuyOrdersThreeChaptersWithoutDialog() {
        ReaderServer.User u = ownUser(100, 0);
        ReaderServer.Book b = ownBook();
        SharePreferenceUtils.putInt(RuntimeEnvironment.getApplication(), ReadReChargeDialog.IS_AUTO, 1);
        BookReadActivity a = read(b, 4);
        waitFor(() -> pages(a).getPageStatus() == PageLoader.STATUS_FINISH);
        // The failure message "dialog" appears only if a buy dialog was shown.
        assertNull(ShadowDialog.getLatestDialog() instanceof ReadReChargeDialog ? "dialog" : null);
        // Auto-buy ordered chapters 4, 5 and 6: 100 − 3 × 10 = 70.
        assertEquals(70, u.gold);
        assertEquals(3, u.bought.size());
        // One consume record per chapter bought.
        assertEquals(3, u.consumes.size());
    }

    @Test
    public void cardPaymentIsKeptAndPaysWithCards() {
        // No gold and 2 cards, so the purchase can only be paid by card.
        ReaderServer.User u = ownUser(0, 2);
        ReaderServer.Book b = ownBook();
        SharePreferenceUtils.putInt(RuntimeEnvironment.getApplication(), ReadReChargeDialog.IS_AUTO, 0);
        BookReadActivity a = read(b, 4);
        ReadReChargeDialog d = buyDialog();
        assertFalse(d.findViewById(R.id.autoBuyIv).isSelected());
        tap(d, R.id.selectBookCardTv);
        tap(d, R.id.buyContentTV);
        waitFor(() -> pages(a).getPageStatus() == PageLoader.STATUS_FINISH);
        // One card is spent (2 → 1) and the gold is untouched.
        assertEquals(1, u.bookCard);
        assertEquals(0, u.gold);

        // the next locked chapter's dialog keeps the card choice and the auto-buy setting
        pages(a).skipToChapter(5);
        // skipToChapter(5) lands on the next locked chapter, which shows the dialog again.
        d = buyDialog();
        assertTrue(d.findViewById(R.id.selectBookCardTv).isSelected());
        assertFalse(d.findViewById(R.id.autoBuyIv).isSelected());
        // Choosing the card stores ORDER_TYPE 1 in preferences, which is how the next dialog keeps
        // the choice.
        assertEquals(1, SharePreferenceUtils.getInt(a, ReadReChargeDialog.ORDER_TYPE, 0));
    }

    @Test
    public void autoBuyWithoutBalanceFallsBackToDialog() {
        // 5 gold is less than the price of 10, so auto-buy cannot pay and the dialog appears.
        ReaderServer.User u = ownUser(5, 0);
        SharePreferenceUtils.putInt(RuntimeEnvironment.getApplication(), ReadReChargeDialog.IS_AUTO, 1);
        read(ownBook(), 4);
        assertEquals("5", text(buyDialog(), R.id.goldNumTv)); // no_money

        ShadowDialog.getLatestDialog().dismiss();
        // ORDER_TYPE 1 asks to pay by card, but this user holds none.
        SharePreferenceUtils.putInt(RuntimeEnvironment.getApplication(), ReadReChargeDialog.ORDER_TYPE, 1);
        // A second, new book, so chapter 4 is locked again.
        BookReadActivity a = read(ownBook(), 4);
        ReadReChargeDialog d = buyDialog(); // no_bookCard
        assertEquals("0", text(d, R.id.bookCardNumTv));
        assertTrue(u.bought.isEmpty());
        // Neither failed attempt spent gold or bought a chapter.
        assertEquals(5, u.gold);
    }

    @Test
    public void orderErrorsAreShown() {
        // no_login on the price: a reader with nobody logged in is sent to log in, and once
        // logged in, the locked chapter offers to buy again
        ReaderServer.Book b = ownBook();
        // No login has happened yet in this test, so asking for the price leads to LoginActivity.
        BookReadActivity r = read(b, 4);
        waitFor(() -> startedOf(LoginActivity.class) != null);
        ReaderServer.User u = ownUser(100, 0);
        // After logging in, requestOrder(4) asks for the chapter again and the dialog opens.
        r.requestOrder(4);
        ReadReChargeDialog d = buyDialog();

        // no_login on the order: the session ended while the dialog was open
        u.encryptId = "ended";
        // The server's encryptId no longer matches the app's session, so the order is refused as
        // not logged in.
        tap(d, R.id.buyContentTV);
        waitFor(() -> startedOf(LoginActivity.class) != null);
        assertEquals(100, u.gold);

        // no_data: the chapter was withdrawn while the dialog was open
        u.encryptId = "pay-" + u.userName;
        // Auto-buy is turned off so that requestOrder shows the dialog instead of ordering
        // straight away.
        SharePreferenceUtils.putInt(r, ReadReChargeDialog.IS_AUTO, 0);
        r.requestOrder(4);
        d = buyDialog();
        // Removes chapter 4 and every later chapter from this book's own list, so the order finds
        // no chapter.
        b.chapters.subList(3, b.chapters.size()).clear();
        tap(d, R.id.buyContentTV);
        waitFor(() -> "章节不存在".equals(lastToast()));

        // order_error as the server may answer an order
        r.refreshOrderFail("order_error", "4");
        // refreshOrderFail is called directly with "order_error", as if the server had answered
        // the order that way.
        assertEquals("下单失败，请稍后再试", lastToast());
        assertTrue(u.bought.isEmpty());
    }
}
