/*
 * Covers account and password login, the login form's input checks, and WeChat, QQ and Weibo
 * login, all against the stub server. Each test reads the result through current(), which returns
 * the user the app stored in its local database. The server's access log is also searched to check
 * that the password text never shows up in it.
 */
package com.zalratec.qimonthreader.ui.user;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.User;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.ui.main.activity.IndexActivity;
import com.zalratec.qimonthreader.ui.user.activity.LoginActivity;
import com.zalratec.qimonthreader.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginJobTest extends AppTestCase {
    private static User current() {
        // Returns the user stored locally; the failed-login test expects null here when nobody is
        // logged in.
        return UserDbUtil.getCurrentUser(RuntimeEnvironment.getApplication());
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void logsInWithAccountAndPasswordAndTheShelfShowsTheUsersBooks() {
        // Puts books 1 and 2 on the server user's shelf so the index page has something to show
        // after login.
        ownUser("13900003001").shelf.addAll(Arrays.asList(1, 2));
        login("13900003001", "123456");
        assertEquals("enc13900003001", current().getEncryptId());
        // No request in the access log may contain the text pass_word.
        assertFalse(server.accessLog.toString().contains("pass_word"));

        IndexActivity index = start(IndexActivity.class);
        RecyclerView shelf = index.findViewById(R.id.rv_bookshelf);
        // the user's two books and the "add" row after them
        waitFor(() -> shelf.getAdapter() != null && shelf.getAdapter().getItemCount() >= 3);
        assertEquals(View.GONE, index.findViewById(R.id.login_Rl).getVisibility());
    }

    @Test
    public void loginChecksInputAndShowsTheServersError() {
        LoginActivity a = start(LoginActivity.class);
        // The checks run in order: empty account, then empty password, then the server's own error
        // text.
        tap(a, R.id.loginBtn);
        assertEquals(str(R.string.empty_account), lastToast());

        type(a, R.id.userAccount, "13800000001");
        tap(a, R.id.loginBtn);
        assertEquals(str(R.string.empty_pass), lastToast());

        type(a, R.id.userPas, "wrong");
        tap(a, R.id.loginBtn);
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        // After a rejected login the activity stays open and no user is stored.
        assertFalse(a.isFinishing());
        assertNull(current());
    }

    @Test
    public void logsInWithWeChatThroughItsEntryActivity() {
        LoginActivity a = start(LoginActivity.class);
        tap(a, R.id.weChatLogin);
        Intent wx = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Robolectric only records the started intent, so the test runs the entry activity itself;
        // its setup completes the login, and LoginActivity then finishes.
        Robolectric.buildActivity(WXEntryActivity.class, wx).setup();
        waitFor(a::isFinishing);
        assertEquals("微信书友", current().getNickName());
        assertNotNull(current().getEncryptId());
    }

    @Test
    public void logsInWithQqAndWeibo() {
        LoginActivity a = start(LoginActivity.class);
        tap(a, R.id.QqLogin);
        waitFor(a::isFinishing);
        User qq = current();
        assertTrue(qq.getNickName(), qq.getNickName().startsWith("QQ用户"));

        // Removing the QQ user locally puts the app back in a logged-out state for the Weibo
        // login.
        UserDbUtil.deleteUser(RuntimeEnvironment.getApplication(), qq);
        LoginActivity b = start(LoginActivity.class);
        tap(b, R.id.SinaLogin);
        waitFor(b::isFinishing);
        assertTrue(current().getNickName(), current().getNickName().startsWith("微博用户"));
        // the same QQ account comes back to the same server account
        LoginActivity c = start(LoginActivity.class);
        tap(c, R.id.QqLogin);
        waitFor(c::isFinishing);
        // The same uid shows that the server maps a repeated QQ login to the account it made the
        // first time.
        assertEquals(qq.getUid(), current().getUid());
    }
}
