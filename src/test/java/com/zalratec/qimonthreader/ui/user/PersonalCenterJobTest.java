/*
 * Exercises the personal centre and the profile editor against the stub server. It covers opening
 * the centre from the index menu, editing the signature, nickname and sex through dialogs,
 * replacing the avatar by picking and cropping a picture, and binding a phone with an SMS code.
 * Each test logs in a new server user and then drives the dialogs and the result intents by hand,
 * because Robolectric records the activities a screen starts instead of running them. Assertions
 * compare what the screen shows with the server's user record, so a change has to appear on both
 * sides.
 */
package com.zalratec.qimonthreader.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.ui.main.activity.IndexActivity;
import com.zalratec.qimonthreader.ui.user.activity.BindPhoneActivity;
import com.zalratec.qimonthreader.ui.user.activity.EditorUserInfoActivity;
import com.zalratec.qimonthreader.ui.user.activity.LoginActivity;
import com.zalratec.qimonthreader.ui.user.activity.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ReaderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCenterJobTest extends AppTestCase {
    private static String str(int id, Object... args) {
        // Formats a string resource with the given arguments, so an expected toast can be built
        // from the same resource the app uses.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ReaderServer.User loggedIn(String phone) {
        // Creates a server user for the phone and logs in with the password "123456". It returns
        // the server record, which tests then change or inspect.
        ReaderServer.User u = ownUser(phone);
        login(phone, "123456");
        return u;
    }

    /** Opens an edit dialog by tapping the row, types into its field and confirms. */
    private static void editInDialog(Activity a, int rowId, int fieldId, String value) {
        tap(a, rowId);
        // The idle lets the dialog appear so that ShadowDialog.getLatestDialog returns it; the
        // cast assumes the row opens an AlertDialog.
        idle(100);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(fieldId)).setText(value);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle after confirming lets the validation toast or the server request happen before
        // the caller asserts.
        idle(100);
    }

    @Test
    public void theIndexMenuOpensThePersonalCentreWhichRefreshesOnReturn() {
        IndexActivity index = start(IndexActivity.class);
        // Before login, the personal entry in the popup menu opens LoginActivity instead of the
        // centre.
        shadowOf(index).clickMenuItem(R.id.action_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuPersonalTv).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        ReaderServer.User u = loggedIn("13900003201");
        shadowOf(index).clickMenuItem(R.id.action_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuPersonalTv).performClick();
        Intent open = nextStarted();
        assertEquals(PersonalCenterActivity.class.getName(), open.getComponent().getClassName());

        // Built through a controller, not start, so the test can later pause and resume the
        // activity.
        ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class, open).setup();
        PersonalCenterActivity p = c.get();
        // The default nickname is "书友" followed by the last four digits of the phone, here 3201.
        assertEquals("书友3201", text(p, R.id.userName));
        assertEquals(str(R.string.editor_signature), ((TextView) p.findViewById(R.id.userSignature)).getHint().toString());
        u.gold = 50;
        u.bookCard = 3;
        // The server values are changed first, then pause and resume run, and the wait checks that
        // resuming fetched them again.
        c.pause().resume();
        waitFor(() -> text(p, R.id.goldCount).equals("50"));
        assertEquals("3", text(p, R.id.bookCouponCount));
    }

    @Test
    public void editsTheSignatureAfterItsChecks() {
        ReaderServer.User u = loggedIn("13900003202");
        PersonalCenterActivity p = start(PersonalCenterActivity.class);
        editInDialog(p, R.id.llSign, R.id.ed_Signature, "");
        assertEquals(str(R.string.edit_signature_empty), lastToast());
        // Thirty characters plus one more makes 31, one over the 30 in the most_length toast.
        editInDialog(p, R.id.llSign, R.id.ed_Signature, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(str(R.string.most_length, "30"), lastToast());

        editInDialog(p, R.id.llSign, R.id.ed_Signature, "每天读一章");
        waitFor(() -> text(p, R.id.userSignature).equals("每天读一章"));
        assertEquals("每天读一章", u.userSign);
        // Submitting the unchanged signature is refused with the edit_signature_new toast.
        editInDialog(p, R.id.llSign, R.id.ed_Signature, "每天读一章");
        assertEquals(str(R.string.edit_signature_new), lastToast());
    }

    @Test
    public void changesTheAvatarFromTheGalleryCroppedAndUploaded() throws Exception {
        ReaderServer.User u = loggedIn("13900003203");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream os = new FileOutputStream(picture)) {
            // An 80 by 60 PNG written to the cache directory serves as the gallery picture.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Registers the stub media provider under MediaStore's authority; scan returns the content
        // Uri that the pick result will carry.
        Uri inGallery = Robolectric.setupContentProvider(stubhost.MediaStore.class, MediaStore.AUTHORITY).scan(picture.getPath());

        EditorUserInfoActivity e = start(EditorUserInfoActivity.class);
        tap(e, R.id.UserHeadRl);
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(inGallery));

        // After the pick, the editor starts the cropper for a result; the test runs
        // CropImageActivity and passes its result code and intent back.
        ShadowActivity.IntentForResult crop = shadowOf(e).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(e).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload is complete once the server's avatar path contains "img/upload/".
        waitFor(() -> u.avatar != null && u.avatar.contains("img/upload/"));
    }

    @Test
    public void changesNicknameAndSex() {
        ReaderServer.User u = loggedIn("13900003204");
        EditorUserInfoActivity e = start(EditorUserInfoActivity.class);
        // Ten characters plus seven makes 17, one over the 16 in the most_length toast.
        editInDialog(e, R.id.editorNickNamedRl, R.id.ed_Nickname, "一二三四五六七八九十一二三四五六七");
        assertEquals(str(R.string.most_length, "16"), lastToast());
        // The unchanged default nickname is refused with the modification_nickname_hint toast.
        editInDialog(e, R.id.editorNickNamedRl, R.id.ed_Nickname, "书友3204");
        assertEquals(str(R.string.modification_nickname_hint), lastToast());
        editInDialog(e, R.id.editorNickNamedRl, R.id.ed_Nickname, "改名书友");
        waitFor(() -> text(e, R.id.nickNameTv).equals("改名书友"));
        assertEquals("改名书友", u.nickName);

        assertEquals(str(R.string.sex_boy), text(e, R.id.sexTv));
        tap(e, R.id.editorSexRl);
        idle(100);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 picks girl, which the server stores as sex 2.
        d.getListView().performItemClick(null, 1, 1);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(e, R.id.sexTv).equals(str(R.string.sex_girl)));
        assertEquals(2, u.sex);
    }

    @Test
    public void bindsAPhoneNumberWithACode() {
        ReaderServer.User u = loggedIn("13900003205");
        // Blanks the server's phone so the account starts with no bound number.
        u.telephone = "";
        EditorUserInfoActivity e = start(EditorUserInfoActivity.class);
        tap(e, R.id.BindPhoneRl);
        ShadowActivity.IntentForResult open = shadowOf(e).getNextStartedActivityForResult();
        BindPhoneActivity b = start(BindPhoneActivity.class, open.intent);
        type(b, R.id.userPhone, "13900003206");
        tap(b, R.id.getCodeTv);
        waitFor(() -> server.smsCodes.containsKey("13900003206"));
        // The "x" prefix makes the code wrong, so the server's error comes back as a toast.
        type(b, R.id.userCode, "x" + server.smsCodes.get("13900003206"));
        tap(b, R.id.bindPhoneBtn);
        waitFor(() -> "验证码错误".equals(lastToast()));

        type(b, R.id.userCode, server.smsCodes.get("13900003206"));
        tap(b, R.id.bindPhoneBtn);
        waitFor(b::isFinishing);
        // Handing the bind screen's result back to the editor is what makes the editor show the
        // new number.
        shadowOf(e).receiveResult(open.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertEquals("13900003206", text(e, R.id.phoneNum));
        assertEquals("13900003206", u.telephone);
    }
}
