/*
 * Drives registration and password reset against the stub server's SMS codes. sendCode requests a
 * fresh code for a phone and reads it from server.smsCodes so that tests can type it back in. The
 * tests check the order of the form checks, the resend countdown, how server errors are turned
 * into messages, and that new passwords never show up in the access log.
 */
package com.zalratec.qimonthreader.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.ui.user.activity.FindPassWordActivity;
import com.zalratec.qimonthreader.ui.user.activity.RegisterActivity;
import com.zalratec.qimonthreader.ui.user.activity.VerificationPhoneActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReaderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterJobTest extends AppTestCase {
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the get-code button and waits for the code the server printed. */
    private static String sendCode(Activity a, int phoneId, int buttonId, String phone) {
        // The old code is removed first so that the wait below sees a newly sent code, not one
        // left by an earlier request.
        server.smsCodes.remove(phone);
        type(a, phoneId, phone);
        tap(a, buttonId);
        waitFor(() -> server.smsCodes.containsKey(phone));
        return server.smsCodes.get(phone);
    }

    @Test
    public void registersWithPhoneCodeNicknameAndPassword() {
        RegisterActivity a = start(RegisterActivity.class);
        TextView getCode = a.findViewById(R.id.userCodeGet);
        String code = sendCode(a, R.id.userTelEd, R.id.userCodeGet, "13900003101");
        // One second after sending, the button is disabled and its countdown text still contains a
        // 5, as in 59.
        idle(1000);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString(), getCode.getText().toString().contains("5"));
        // Once the countdown has run out, the button is enabled again and shows its original
        // label.
        idle(60000);
        assertTrue(getCode.isEnabled());
        assertEquals(str(R.string.reg_Get_AuthCode), getCode.getText().toString());

        type(a, R.id.userNameEd, "新来的书友");
        type(a, R.id.userPasEd, "pass1234");
        type(a, R.id.userCodeEd, code);
        tap(a, R.id.registerBtn);
        waitFor(a::isFinishing);
        // A successful registration finishes with RESULT_OK and stores the new user locally.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("新来的书友", UserDbUtil.getCurrentUser(a).getNickName());
        login("13900003101", "pass1234");
        assertFalse(server.accessLog.toString().contains("pass1234"));
    }

    @Test
    public void registerChecksEachFieldInOrder() {
        RegisterActivity a = start(RegisterActivity.class);
        // A ten-digit number not starting with 1 is refused before any request is sent, and the
        // button stays enabled.
        type(a, R.id.userTelEd, "2390000310");
        tap(a, R.id.userCodeGet);
        assertEquals(str(R.string.reg_mobile_hint), lastToast());
        assertTrue(((TextView) a.findViewById(R.id.userCodeGet)).isEnabled());

        type(a, R.id.userTelEd, "13900003102");
        // A two-character nickname is refused. Below, a three-character password is refused while
        // four characters move on to the code check.
        type(a, R.id.userNameEd, "ab");
        tap(a, R.id.registerBtn);
        assertEquals(str(R.string.register_nick_hint), lastToast());

        type(a, R.id.userNameEd, "好书友");
        type(a, R.id.userPasEd, "123");
        tap(a, R.id.registerBtn);
        assertEquals(str(R.string.register_password_hint), lastToast());

        type(a, R.id.userPasEd, "1234");
        tap(a, R.id.registerBtn);
        assertEquals(str(R.string.reg_auth_code_hint), lastToast());

        // "000000x" cannot match a server code, so the server's error toast comes back and the
        // activity stays open.
        type(a, R.id.userCodeEd, "000000x");
        tap(a, R.id.registerBtn);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aSecondCodeWithinAMinuteIsRefusedWithTheMappedText() {
        // The first code is sent from one activity. A second request for the same phone from a new
        // activity is refused, and the refusal is shown as reg_auth_code_not_to_time.
        sendCode(start(RegisterActivity.class), R.id.userTelEd, R.id.userCodeGet, "13900003103");
        RegisterActivity again = start(RegisterActivity.class);
        type(again, R.id.userTelEd, "13900003103");
        tap(again, R.id.userCodeGet);
        waitFor(() -> str(R.string.reg_auth_code_not_to_time).equals(lastToast()));
    }

    @Test
    public void resetsAForgottenPasswordThenLogsInWithIt() {
        ownUser("13900003104");
        VerificationPhoneActivity v = start(VerificationPhoneActivity.class);
        String code = sendCode(v, R.id.userPhone, R.id.getCodeTv, "13900003104");
        type(v, R.id.userCode, code);
        tap(v, R.id.bindPhoneBtn);
        // After verification, FindPassWordActivity is started for a result, and its intent carries
        // what the reset needs.
        Intent next = shadowOf(v).getNextStartedActivityForResult().intent;

        FindPassWordActivity f = start(FindPassWordActivity.class, next);
        type(f, R.id.inputNewPass, "newpass");
        // Confirmation text that differs from the new password is refused locally with the
        // not_same toast.
        type(f, R.id.input_again_pass, "newpas");
        tap(f, R.id.bindPhoneBtn);
        assertEquals(str(R.string.not_same), lastToast());

        type(f, R.id.input_again_pass, "newpass");
        tap(f, R.id.bindPhoneBtn);
        waitFor(f::isFinishing);
        assertEquals(str(R.string.find_pass_success), lastToast());
        // Passing the reset's result back makes the verification activity finish too.
        shadowOf(v).receiveResult(next, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertTrue(v.isFinishing());
        login("13900003104", "newpass");
        assertFalse(server.accessLog.toString().contains("newpass"));
    }

    @Test
    public void resetMapsTheServersErrorCodes() {
        ReaderServer.User u = ownUser("13900003105");
        // The phone and a code that cannot match are passed in as extras, so the reset request
        // goes straight to the server's error.
        FindPassWordActivity f = start(FindPassWordActivity.class, new Intent(RuntimeEnvironment.getApplication(), FindPassWordActivity.class)
                .putExtra("mobile", "13900003105").putExtra("code", "999999x"));
        type(f, R.id.inputNewPass, "newpass");
        type(f, R.id.input_again_pass, "newpass");
        tap(f, R.id.bindPhoneBtn);
        waitFor(() -> str(R.string.codetype_edit_error).equals(lastToast()));
        assertFalse(f.isFinishing());
        // The server password stays "123456" and nobody is logged in locally.
        assertEquals("123456", u.password);
        assertNull(UserDbUtil.getCurrentUser(f));
    }
}
