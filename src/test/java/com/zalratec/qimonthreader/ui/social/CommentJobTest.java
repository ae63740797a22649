/*
 * Checks a book's comment list, likes, reply threads, posting replies and long reviews against the
 * stub server. The tests open BookCommentActivity, CommentDetailActivity or PublishCommentActivity
 * from the detail page or from intent builders, then read rows through the list and rowText
 * helpers. BookDetailActivity.publishTime is the shared post timestamp: it is reset to 0 before
 * each test, and setting it to 9 seconds ago makes a post get refused with comment_time. Extra
 * comments are seeded into server.comments under a lock and an existence check, so that each seed
 * is added only once.
 */
package com.zalratec.qimonthreader.ui.social;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiUrl;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Comment;
import com.zalratec.qimonthreader.ui.book.activity.BookCommentActivity;
import com.zalratec.qimonthreader.ui.book.activity.BookCommentActivityAutoBundle;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.activity.CommentDetailActivity;
import com.zalratec.qimonthreader.ui.book.activity.CommentDetailActivityAutoBundle;
import com.zalratec.qimonthreader.ui.book.activity.PublishCommentActivity;
import com.zalratec.qimonthreader.ui.book.activity.PublishCommentActivityAutoBundle;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.ReaderServer;

import static com.zalratec.qimonthreader.ui.book.BookDetailJobTest.failAndRetryLoadMore;
import static com.zalratec.qimonthreader.ui.book.BookDetailJobTest.serverGone;
import static com.zalratec.qimonthreader.ui.book.BookDetailJobTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21-J25: all comments of a book, likes, replies, replying and long reviews. */
public class CommentJobTest extends AppTestCase {

    @Before
    public void allowPosting() {
        // With publishTime at 0, no earlier post counts as recent, so the first post in a test is
        // not refused.
        BookDetailActivity.publishTime = 0;
    }

    /** A user of the test's own, logged in through the app. */
    static ReaderServer.User loggedInUser(String phone) {
        // ownUser's password is taken to be 123456, which is what the login here uses.
        ReaderServer.User u = ownUser(phone);
        login(phone, "123456");
        return u;
    }

    /**
     * Only the id and the name are set. The screens fetch everything else from the server.
     */
    static BookInfo book(int id) {
        BookInfo b = new BookInfo();
        b.bookId = id;
        b.bookName = "书" + id;
        return b;
    }

    static RecyclerView list(android.app.Activity a) {
        return (RecyclerView) a.findViewById(R.id.rv_bookComment);
    }

    /**
     * Returns 0 while the adapter is not yet set, so waitFor can poll from the moment the activity
     * starts.
     */
    static int rows(android.app.Activity a) {
        RecyclerView.Adapter ad = list(a).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    static TextView rowText(android.app.Activity a, int row, int id) {
        RecyclerView rv = list(a);
        // The row is scrolled into view and laid out first, so that its holder exists when it is
        // looked up.
        rv.scrollToPosition(row);
        idle(50);
        return (TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    static BookCommentActivity openAll(BookInfo b) {
        BookDetailActivity detail = start(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookInfo", b));
        tap(detail, R.id.tv_allComment);
        Intent i = nextStarted();
        assertEquals(BookCommentActivity.class.getName(), i.getComponent().getClassName());
        return start(BookCommentActivity.class, i);
    }

    @Test
    public void allCommentsOfABookFromTheDetailPage() {
        BookCommentActivity a = openAll(book(1));
        // Book 1 has three top-level comments.
        waitFor(() -> rows(a) == 3);
        assertEquals(server.books.get(1).bookName, ((TextView) a.findViewById(R.id.bookNameTv)).getText().toString());
        // The list shows top-level comments newest first, which is the order rebuilt here from the
        // server data.
        List<String> expected = server.comments.stream().filter(c -> c.bookId == 1 && c.parent == 0)
                .sorted((x, y) -> Long.compare(y.time, x.time)).map(c -> c.content).collect(Collectors.toList());
        assertEquals(expected.get(0), rowText(a, 0, R.id.tv_comment_content).getText().toString());
    }

    @Test
    public void likeACommentOnceOnly() {
        ReaderServer.User me = loggedInUser("13800001801");
        BookCommentActivity a = openAll(book(1));
        waitFor(() -> rows(a) == 3);
        // Tapping this count on a row likes the comment, and the count shows the number of likes.
        TextView count = rowText(a, 0, R.id.tv_reply_comment_count);
        int before = Integer.parseInt(count.getText().toString());
        count.performClick();
        waitFor(() -> "赞".equals(lastToast()));
        assertEquals(String.valueOf(before + 1), rowText(a, 0, R.id.tv_reply_comment_count).getText().toString());
        // The server records the like against this user's uid.
        assertTrue(server.comments.stream().anyMatch(c -> c.likers.contains(me.uid)));
        // a second like is refused by the server and leaves the count alone
        rowText(a, 0, R.id.tv_reply_comment_count).performClick();
        waitFor(() -> "您已经赞过了".equals(lastToast()));
        assertEquals(String.valueOf(before + 1), rowText(a, 0, R.id.tv_reply_comment_count).getText().toString());
    }

    @Test
    public void repliesOfACommentFromItsRow() {
        BookCommentActivity a = openAll(book(1));
        waitFor(() -> rows(a) >= 3);
        List<Integer> ids = server.comments.stream().filter(c -> c.bookId == 1 && c.parent == 0)
                .sorted((x, y) -> Long.compare(y.time, x.time)).map(c -> c.id).collect(Collectors.toList());
        // The position of comment 2 within the newest-first order is its row in the list.
        int row = ids.indexOf(2);
        list(a).scrollToPosition(row);
        idle(50);
        list(a).findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent i = nextStarted();
        assertEquals(CommentDetailActivity.class.getName(), i.getComponent().getClassName());
        CommentDetailActivity d = start(CommentDetailActivity.class, i);
        // The detail head shows the tapped comment's content. The single reply below it is
        // numbered 1楼.
        assertEquals(server.comments.get(1).content, ((TextView) d.findViewById(R.id.tv_comment_content)).getText().toString());
        waitFor(() -> rows(d) == 1);
        assertEquals("1楼", rowText(d, 0, R.id.tv_comment_arrange).getText().toString());
        assertEquals(server.comments.stream().filter(c -> c.parent == 2).findFirst().get().content,
                rowText(d, 0, R.id.tv_comment_content).getText().toString());
    }

    /**
     * Builds a Comment from the server record with the given id and opens its reply thread. It
     * fails if no such comment exists.
     */
    static CommentDetailActivity openReplies(int cid) {
        Comment c = new Comment();
        ReaderServer.Comment sc = server.comments.stream().filter(x -> x.id == cid).findFirst().get();
        c.bookId = String.valueOf(sc.bookId);
        c.commentId = String.valueOf(cid);
        c.content = sc.content;
        return start(CommentDetailActivity.class, CommentDetailActivityAutoBundle.createIntentBuilder(c)
                .bookId(sc.bookId).build(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void replyToAComment() {
        ReaderServer.User me = loggedInUser("13800002401");
        // The reply count is read before opening, so the new reply's row index is equal to it.
        int before = (int) server.comments.stream().filter(c -> c.parent == 7).count();
        CommentDetailActivity d = openReplies(7);
        waitFor(() -> rows(d) == before);
        type(d, R.id.ed_PublishContent, "这本书真不错呀");
        tap(d, R.id.ll_Publish);
        waitFor(() -> "回复成功".equals(lastToast()));
        waitFor(() -> rows(d) == before + 1);
        assertEquals("这本书真不错呀", rowText(d, before, R.id.tv_comment_content).getText().toString());
        assertEquals(me.nickName, rowText(d, before, R.id.tv_username).getText().toString());
        // A successful reply empties the input box.
        assertEquals("", ((TextView) d.findViewById(R.id.ed_PublishContent)).getText().toString());
    }

    @Test
    public void replyChecksTimeAndLengthAndPrefillsTheName() {
        loggedInUser("13800002402");
        CommentDetailActivity d = openReplies(2);
        waitFor(() -> rows(d) >= 1);
        int before = server.comments.size();
        // tapping a reply starts the text with the replier's name; the head clears it
        rowText(d, 0, R.id.tv_comment_content);
        list(d).findViewHolderForAdapterPosition(0).itemView.performClick();
        String nick = rowText(d, 0, R.id.tv_username).getText().toString();
        // Tapping a reply prefills "回复 nick：" with that reply's author.
        assertEquals("回复 " + nick + "：", ((TextView) d.findViewById(R.id.ed_PublishContent)).getText().toString());
        // Tapping the head comment clears the prefix again.
        tap(d, R.id.ll_head_comment);
        assertEquals("", ((TextView) d.findViewById(R.id.ed_PublishContent)).getText().toString());
        // Four characters fall below the five-character minimum, so nothing is sent.
        type(d, R.id.ed_PublishContent, "四个字呀");
        tap(d, R.id.ll_Publish);
        assertEquals("评论内容不能少于5个字", lastToast());
        type(d, R.id.ed_PublishContent, "五个字了呀");
        // A publishTime 9000 ms in the past counts as too recent, so this post is refused even
        // though its text is valid.
        BookDetailActivity.publishTime = System.currentTimeMillis() - 9000;
        tap(d, R.id.ll_Publish);
        assertEquals(d.getString(R.string.comment_time), lastToast());
        idle(100);
        // Neither attempt reached the server.
        assertEquals(before, server.comments.size());
    }

    /**
     * More than 50 characters, so it passes the long-review length check.
     */
    static final String REVIEW = "这是一篇认真写下的长评：故事节奏紧凑，人物各有性格，世界观铺陈得当，读来酣畅淋漓，推荐给喜欢这类题材的书友们一起来看看吧！";

    /**
     * Taps the rating bar at horizontal position x. A larger x gives more stars: 200 gives 4, as
     * the next test asserts.
     */
    static void rate(PublishCommentActivity p, int x) {
        View bar = p.findViewById(R.id.ratingBar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void writeALongReviewAndSeeItInTheList() {
        loggedInUser("13800002501");
        BookCommentActivity a = openAll(book(6));
        waitFor(() -> rows(a) >= 1);
        tap(a, R.id.publishCommentTv);
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        PublishCommentActivity p = start(PublishCommentActivity.class, i);
        type(p, R.id.ed_PublishContent, REVIEW);
        rate(p, 200);
        shadowOf(p).clickMenuItem(R.id.action_menu_share);
        waitFor(p::isFinishing);
        assertEquals("发表成功", lastToast());
        // The publish activity returns RESULT_OK and closes once the post succeeds.
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        ReaderServer.Comment c = server.comments.get(server.comments.size() - 1);
        assertEquals(REVIEW, c.content);
        assertEquals(4, c.star);
        // Passing RESULT_OK back to the comment list makes it reload, and the new review shows up
        // in row 0.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, null);
        waitFor(() -> rows(a) >= 1 && REVIEW.equals(rowText(a, 0, R.id.tv_comment_content).getText().toString()));
    }

    @Test
    public void longReviewChecksLengthWithoutEmoticonsStarsAndTime() {
        loggedInUser("13800002502");
        int before = server.comments.size();
        PublishCommentActivity p = start(PublishCommentActivity.class, PublishCommentActivityAutoBundle
                .createIntentBuilder("书6").bookId(6).build(RuntimeEnvironment.getApplication()));
        // 49 characters of text and an emoticon code do not make 50
        type(p, R.id.ed_PublishContent, REVIEW.substring(0, 49) + "[em_12]");
        shadowOf(p).clickMenuItem(R.id.action_menu_share);
        assertEquals("评论内容不能少于50个字", lastToast());
        type(p, R.id.ed_PublishContent, REVIEW);
        shadowOf(p).clickMenuItem(R.id.action_menu_share);
        assertEquals(p.getString(R.string.comment_star), lastToast());
        // A tap at x = 10 sets a rating, which lets the time check be the one that refuses.
        rate(p, 10);
        BookDetailActivity.publishTime = System.currentTimeMillis() - 9000;
        shadowOf(p).clickMenuItem(R.id.action_menu_share);
        assertEquals(p.getString(R.string.comment_time), lastToast());
        idle(100);
        assertEquals(before, server.comments.size());
        // After every refusal the activity stays open.
        assertFalse(p.isFinishing());
    }

    @Test
    public void commentPagesLoadUntilAnEmptyPage() {
        // The lock together with the noneMatch check means the 12 comments for book 4 are added
        // only once, even if tests share the server.
        synchronized (server) {
            if (server.comments.stream().noneMatch(c -> c.bookId == 4)) {
                for (int k = 0; k < 12; k++) {
                    ReaderServer.Comment c = new ReaderServer.Comment();
                    c.id = 4000 + k;
                    c.bookId = 4;
                    c.uid = "10002";
                    c.content = "第" + k + "条";
                    // The times run from 1000 to 1011, so 第11条 is newest and comes first, and 第0条
                    // ends up last at row 11.
                    c.time = 1000 + k;
                    server.comments.add(c);
                }
            }
        }
        BookInfo b = book(4);
        BookCommentActivity a = start(BookCommentActivity.class,
                BookCommentActivityAutoBundle.createIntentBuilder(b).build(RuntimeEnvironment.getApplication()));
        // The first page holds ten comments. Scrolling to row 9 loads the remaining two.
        waitFor(() -> rows(a) == 10);
        list(a).scrollToPosition(9);
        waitFor(() -> rows(a) == 12 && !((PullToRefreshRecyclerView) list(a)).isLoading());
        assertEquals("第0条", rowText(a, 11, R.id.tv_comment_content).getText().toString());
        // page 3 is empty: paging stops there
        list(a).scrollToPosition(0);
        idle(50);
        list(a).scrollToPosition(11);
        idle(50);
        waitFor(() -> !((PullToRefreshRecyclerView) list(a)).isLoading());
        list(a).scrollToPosition(0);
        idle(50);
        list(a).scrollToPosition(11);
        idle(50);
        // After the empty third page, reaching the end again starts no load, and the count stays
        // at 12.
        assertFalse(((PullToRefreshRecyclerView) list(a)).isLoading());
        assertEquals(12, rows(a));
    }

    @Test
    public void repliesStayShownAfterTheirLastPage() {
        synchronized (server) {
            if (server.comments.stream().noneMatch(c -> c.parent == 5)) {
                for (int k = 0; k < 10; k++) {
                    ReaderServer.Comment c = new ReaderServer.Comment();
                    c.id = 5000 + k;
                    c.bookId = 5;
                    c.parent = 5;
                    c.uid = "10002";
                    c.content = "回复" + k;
                    c.time = 1000 + k;
                    server.comments.add(c);
                }
            }
        }
        CommentDetailActivity d = openReplies(5);
        waitFor(() -> rows(d) == 10);
        // page 2 is empty: the ten replies stay shown, with no empty-state view over them
        list(d).scrollToPosition(9);
        idle(50);
        waitFor(() -> !((PullToRefreshRecyclerView) list(d)).isLoading());
        assertEquals(10, rows(d));
        // An empty later page must not show the empty-state view over rows that are already
        // listed.
        assertEquals(View.GONE, d.findViewById(R.id.state_view).getVisibility());
    }

    /** Adds n comments under parent (0: the book's own), once. */
    static void addComments(int firstId, int bookId, int parent, int n) {
        synchronized (server) {
            // The check is made on firstId alone: if that id exists, the whole batch is assumed to
            // be present.
            if (server.comments.stream().noneMatch(c -> c.id == firstId)) {
                for (int k = 0; k < n; k++) {
                    ReaderServer.Comment c = new ReaderServer.Comment();
                    c.id = firstId + k;
                    c.bookId = bookId;
                    c.parent = parent;
                    c.uid = "10002";
                    c.content = "条" + k;
                    c.time = 1000 + k;
                    server.comments.add(c);
                }
            }
        }
    }

    @Test
    public void aFailedPageOfCommentsOrRepliesIsAskedForAgain() {
        // When the first load fails, the reply screen shows 暂无数据 after the error toast. The domain
        // is restored right after.
        serverGone();
        CommentDetailActivity failed = openReplies(4);
        waitFor(() -> lastToast() != null);
        assertTrue(shows(failed, "暂无数据"));
        ApiUrl.URL_DOMAIN = server.url();

        // Twelve replies go under comment 4 of book 5, which gives a full first page of ten and a
        // second page of two.
        addComments(4100, 5, 4, 12);
        CommentDetailActivity d = openReplies(4);
        waitFor(() -> rows(d) == 10);
        failAndRetryLoadMore((PullToRefreshRecyclerView) list(d));
        assertEquals(12, rows(d));

        // Twelve top-level comments are added to book 8 for the same check on the comment list.
        addComments(4200, 8, 0, 12);
        BookCommentActivity a = start(BookCommentActivity.class,
                BookCommentActivityAutoBundle.createIntentBuilder(book(8)).build(RuntimeEnvironment.getApplication()));
        waitFor(() -> rows(a) == 10);
        failAndRetryLoadMore((PullToRefreshRecyclerView) list(a));
        assertEquals(12, rows(a));
    }

    @Test
    public void tappingTheReviewBoxChecksTheTextInIt() {
        PublishCommentActivity p = start(PublishCommentActivity.class, PublishCommentActivityAutoBundle
                .createIntentBuilder("书6").bookId(6).build(RuntimeEnvironment.getApplication()));
        type(p, R.id.ed_PublishContent, REVIEW);
        click(p, R.id.ed_PublishContent);
        // Tapping the input while it holds a valid review shows no warning toast.
        assertNull(lastToast());
    }
}
