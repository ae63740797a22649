package com.zalratec.qimonthreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.youngmanster.collectionlibrary.network.RetrofitManager;
import com.zalratec.qimonthreader.api.ApiUrl;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.ui.user.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ReaderServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens in Robolectric against the server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static ReaderServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) server = ReaderServer.start(0);
        ApiUrl.URL_DOMAIN = server.url();
        RetrofitManager.routeHost(ApiUrl.URL_WECHAT_HOST, server.url());
    }

    /** Runs the main looper, with time passing, until the condition holds (30 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
            sleep(10);
        }
    }

    /** Lets ms of app time pass on the main looper. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // ButterKnife ignores further clicks until the main looper has run once
        idle(0);
    }

    /** A server account of the test's own. */
    protected static ReaderServer.User ownUser(String phone) {
        ReaderServer.User u = new ReaderServer.User();
        u.uid = u.userName = u.telephone = phone;
        u.password = "123456";
        u.sex = 1;
        u.nickName = "书友" + phone.substring(7);
        u.encryptId = "enc" + phone;
        synchronized (server) {
            server.users.put(u.uid, u);
        }
        return u;
    }

    /** Taps a view and lets the app run the tap's posted work (ButterKnife re-enables clicks by a post). */
    protected static void tap(Activity a, int id) {
        click(a, id);
        idle(50);
    }

    /** Runs what the last tap posted before the test ends (login() taps without it). */
    @After
    public void settle() {
        idle(50);
    }

    /** Books a test added (ids from 9000) leave with it, so the next test sees the seed's books. */
    @After
    public void removeAddedBooks() {
        synchronized (server) {
            server.books.keySet().removeIf(id -> id >= 9000);
        }
    }

    /** Logs in through the app's login screen, as a user would. */
    protected static void login(String account, String password) {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.userAccount, account);
        type(a, R.id.userPas, password);
        click(a, R.id.loginBtn);
        waitFor(() -> UserDbUtil.checkUserExist(a));
    }
}
