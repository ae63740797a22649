/*
 * Tests of the start path and the index screen's menus. They cover the welcome screen's permission
 * request, the first-install guide pager, the deny dialog, and the welcome ad the index screen
 * saves for the next launch. They also cover the new-version dialog and its download, and the
 * "more" popup with the recommendation screen. The helpers answer the permission request with all
 * grants or all denials, tap or read views in the latest dialog, and fetch the latest popup window
 * from the application shadow. Tests share the ad file under Constants.EXTRA_WELCOME_RECOMMEND and
 * the IS_FIRST_INSTALL preference, so each test sets them up before starting a screen.
 */
package com.zalratec.qimonthreader.ui.main;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.activity.BookRecommendActivity;
import com.zalratec.qimonthreader.ui.main.activity.IndexActivity;
import com.zalratec.qimonthreader.ui.main.activity.WelcomeActivity;
import com.zalratec.qimonthreader.ui.user.activity.HistoryRecordActivity;
import com.zalratec.qimonthreader.ui.user.activity.LoginActivity;
import com.zalratec.qimonthreader.ui.user.activity.SettingActivity;
import com.zalratec.qimonthreader.utils.Constants;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 permissions and guide, J2 welcome ad, J3 new version, the Index "more" menu, J14 recommendations. */
public class StartJobTest extends AppTestCase {
    /**
     * answer reports a result for each of these permissions, in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * The result values 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED. When
     * allowing, it also grants on the application shadow, so later permission checks agree with
     * the reported results.
     */
    private static void answer(WelcomeActivity w, boolean allow) {
        int[] results = new int[PERMISSIONS.length];
        for (int i = 0; i < results.length; i++) results[i] = allow ? 0 : -1;
        if (allow) shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        w.onRequestPermissionsResult(0, PERMISSIONS, results);
    }

    private static void tapDialog(int buttonId) {
        // Uses the dialog shown most recently, so a dialog must already have appeared.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(buttonId).performClick();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static android.widget.PopupWindow popup() {
        // The application shadow tracks popup windows, so this returns whichever popup was shown
        // last anywhere in the app.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void allowShowsTheGuideThenIndex() {
        WelcomeActivity w = start(WelcomeActivity.class);
        assertNotNull(shadowOf(w).getLastRequestedPermission());
        // The guide stays hidden until the permissions are answered with grants.
        assertEquals(View.GONE, w.findViewById(R.id.viewpager_Rel).getVisibility());
        answer(w, true);
        assertEquals(View.VISIBLE, w.findViewById(R.id.viewpager_Rel).getVisibility());
        ViewPager pager = w.findViewById(R.id.welcomeViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping to the last of the three guide pages must move the selection with it: dot 2 is
        // selected and dot 0 is not.
        pager.setCurrentItem(2, false);
        assertTrue(((android.view.ViewGroup) w.findViewById(R.id.dotLl)).getChildAt(2).isSelected());
        assertFalse(((android.view.ViewGroup) w.findViewById(R.id.dotLl)).getChildAt(0).isSelected());
        ((View) pager.getAdapter().instantiateItem(pager, 2)).performClick();
        assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(SharePreferenceUtils.getBooleanByDefaultSP(w, WelcomeActivity.IS_FIRST_INSTALL, true));
    }

    @Test
    public void denyOffersSettingsOrAskingAgain() {
        WelcomeActivity w = start(WelcomeActivity.class);
        answer(w, false);
        // With no rationale allowed, the positive button leads to the app's system settings page
        // and finishes the welcome screen.
        assertEquals("去设置", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).getText().toString());
        tapDialog(android.R.id.button1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        assertTrue(w.isFinishing());

        // When the system still lets the app ask, the dialog asks again instead.
        WelcomeActivity again = start(WelcomeActivity.class);
        // Once every permission may show a rationale, the same positive button makes a new request
        // instead. The last request changes by identity, and the screen stays open.
        for (String p : PERMISSIONS) shadowOf(again.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        answer(again, false);
        Object first = shadowOf(again).getLastRequestedPermission();
        tapDialog(android.R.id.button1);
        assertTrue(first != shadowOf(again).getLastRequestedPermission());
        assertFalse(again.isFinishing());
    }

    @Test
    public void indexRunSavesTheWelcomeAd() {
        // Deletes the saved ad so the wait below passes only once this IndexActivity run writes it
        // again.
        new File(Constants.EXTRA_WELCOME_RECOMMEND + "welcome_featured.dat").delete();
        start(IndexActivity.class);
        waitFor(() -> new File(Constants.EXTRA_WELCOME_RECOMMEND + "welcome_featured.dat").exists());
        SharePreferenceUtils.putBooleanByDefaultSP(RuntimeEnvironment.getApplication(), WelcomeActivity.IS_FIRST_INSTALL, false);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);

        // The next run's welcome screen reads this file; the picture it names was downloaded.
        String saved = com.youngmanster.collectionlibrary.utils.FileUtils.ReadTxtFile(Constants.EXTRA_WELCOME_RECOMMEND + "welcome_featured.dat");
        com.zalratec.qimonthreader.been.WelcomeRecommend ad = new com.google.gson.Gson().fromJson(saved, com.zalratec.qimonthreader.been.WelcomeRecommend.class);
        assertTrue(new File(ad.getWebfacelocal()).length() > 0);
        // The saved JSON must name a local picture that is non-empty and whose path ends with "_"
        // plus the channel value. Its type field must be "2".
        assertTrue(ad.getWebfacelocal().endsWith("_" + com.zalratec.qimonthreader.common.AppContext.getInstance().getChannelValue()));
        assertEquals("2", ad.getType());
    }

    @Test
    public void savedAdShowsWithCountdownAndSkipOpensIndex() throws Exception {
        String dat = Constants.EXTRA_WELCOME_RECOMMEND + "welcome_featured.dat";
        new File(dat).delete();
        start(IndexActivity.class);
        // Waits for the closing "}" rather than for the file to exist, so half-written JSON is
        // never parsed.
        waitFor(() -> com.youngmanster.collectionlibrary.utils.FileUtils.ReadTxtFile(dat).endsWith("}"));
        // The welcome screen reads the channel from the path's 2nd "_" part; Robolectric's folder has "_", so move the picture.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        com.zalratec.qimonthreader.been.WelcomeRecommend ad = gson.fromJson(com.youngmanster.collectionlibrary.utils.FileUtils.ReadTxtFile(dat), com.zalratec.qimonthreader.been.WelcomeRecommend.class);
        File pic = new File(ad.getWebfacelocal());
        // The picture is copied into a new temp directory, and the JSON is rewritten to point at
        // the copy. dir is registered for deletion before moved because deleteOnExit deletes in
        // reverse order, so the file goes before its directory.
        File dir = java.nio.file.Files.createTempDirectory("welcomead").toFile(), moved = new File(dir, pic.getName());
        dir.deleteOnExit();
        moved.deleteOnExit();
        java.nio.file.Files.copy(pic.toPath(), moved.toPath());
        ad.setWebfacelocal(moved.getPath());
        java.nio.file.Files.write(new File(dat).toPath(), gson.toJson(ad).getBytes("UTF-8"));
        // Marking the install as not first makes the welcome screen show the ad rather than the
        // guide.
        SharePreferenceUtils.putBooleanByDefaultSP(RuntimeEnvironment.getApplication(), WelcomeActivity.IS_FIRST_INSTALL, false);

        WelcomeActivity w = start(WelcomeActivity.class);
        answer(w, true);
        idle(0);
        assertNotNull(((android.widget.ImageView) w.findViewById(R.id.welcomeIv)).getDrawable());
        // The skip label must show the countdown's starting value, 2, and the skip area must be
        // visible.
        assertEquals("跳过 2", ((TextView) w.findViewById(R.id.tv_welcomeTimer)).getText().toString());
        assertEquals(View.VISIBLE, w.findViewById(R.id.lin_WelcomeTime).getVisibility());
        // Tapping the skip area opens IndexActivity and sets SP_BOOL_WELCOME_AD in the "QIMONTH"
        // preferences.
        w.findViewById(R.id.lin_WelcomeTime).performClick();
        idle(0);
        assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(SharePreferenceUtils.getBoolean(w, "QIMONTH", "SP_BOOL_WELCOME_AD"));
    }

    @Test
    public void newVersionDialogDownloadsTheUpdate() {
        IndexActivity a = start(IndexActivity.class);
        // The update dialog appears only after the version check answers, so the test waits until
        // it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发现新版本", dialogText(android.R.id.title));
        assertTrue(dialogText(android.R.id.message).contains("新增阅读字体"));
        tapDialog(android.R.id.button1);
        // The popup must show right after the tap and close before the install intent is read.
        assertTrue(popup().isShowing());
        waitFor(() -> !popup().isShowing());
        Intent install = nextStarted();
        // The install intent must use the APK MIME type and point at a non-empty downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        assertFalse(a.isFinishing());
    }

    @Test
    public void moreMenuOpensEachScreen() {
        IndexActivity a = start(IndexActivity.class);
        int[] items = {R.id.menuPersonalTv, R.id.menuHistoryTv, R.id.menuSettingTv};
        Class<?>[] screens = {LoginActivity.class, HistoryRecordActivity.class, SettingActivity.class};
        // items[i] pairs with screens[i]. The popup is opened again on each pass, so every item is
        // tapped in a freshly shown popup.
        for (int i = 0; i < items.length; i++) {
            shadowOf(a).clickMenuItem(R.id.action_more);
            View menu = popup().getContentView();
            menu.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    private static int sexOf(String bookName) {
        // Returns attr of the first server book with this name, and get() throws if none matches.
        // The tests expect 1 for boy-tab books and 2 for girl-tab books.
        return server.books.values().stream().filter(b -> b.bookName.equals(bookName)).findFirst().get().attr;
    }

    @Test
    public void moreMenuOpensRecommendationsWhoseTabsListTheirSexsBooks() {
        IndexActivity a = start(IndexActivity.class);
        shadowOf(a).clickMenuItem(R.id.action_more);
        popup().getContentView().findViewById(R.id.menuRecommendTv).performClick();
        BookRecommendActivity r = start(BookRecommendActivity.class, nextStarted());
        ViewPager pager = r.findViewById(R.id.vp_Content);
        // Pager children 0 and 1 are taken as the boy and girl pages, and the wait covers both
        // lists.
        RecyclerView boy = pager.getChildAt(0).findViewById(R.id.rv_recommend), girl = pager.getChildAt(1).findViewById(R.id.rv_recommend);
        waitFor(() -> boy.getAdapter().getItemCount() > 0 && girl.getAdapter().getItemCount() > 0);
        idle(50);
        assertEquals(View.GONE, ((View) boy.getParent()).findViewById(R.id.state_view).getVisibility());
        View row = boy.getChildAt(0);
        assertEquals(1, sexOf(((TextView) row.findViewById(R.id.tv_BookName)).getText().toString()));
        assertTrue(((TextView) row.findViewById(R.id.tv_BookAuthor)).getText().length() > 0);
        assertTrue(((TextView) row.findViewById(R.id.tv_BookIntroduce)).getText().length() > 0);
        // The whole guess text must be digits followed by the fixed suffix.
        assertTrue(((TextView) row.findViewById(R.id.tv_Guess)).getText().toString().matches("\\d+%的读者喜欢"));

        tap(r, R.id.tv_girlTab);
        assertEquals(1, pager.getCurrentItem());
        // After the switch, the girl list's first book must have attr 2, and tapping it must pass
        // that same book to the detail screen.
        String name = ((TextView) girl.getChildAt(0).findViewById(R.id.tv_BookName)).getText().toString();
        assertEquals(2, sexOf(name));
        girl.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(name, ((com.zalratec.qimonthreader.been.BookInfo) detail.getSerializableExtra("bookInfo")).bookName);
    }
}
