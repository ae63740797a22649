/*
 * Checks that the reader's text size, background, brightness, night mode, the settings reached
 * through "more", and a downloaded font all change what the reader draws, and that they are still
 * in force when the reader is opened again. The tests drive the settings dialog and the settings
 * activities by clicks, then inspect the drawn text through the canvas history and the window
 * flags. Settings live in the ReadSettingManager singleton, so each change persists into the later
 * read(8) calls. The helpers body, color and row are package-level so other tests can reuse them.
 */
package com.zalratec.qimonthreader.ui.read;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.service.DownloadFontService;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivity;
import com.zalratec.qimonthreader.ui.book.activity.ReadFontSettingActivity;
import com.zalratec.qimonthreader.ui.book.activity.ReadLineSpaceSettingActivity;
import com.zalratec.qimonthreader.ui.book.activity.ReadMoreSettingActivity;
import com.zalratec.qimonthreader.ui.book.activity.ReadPageModeActivity;
import com.zalratec.qimonthreader.utils.ReadSettingManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.zalratec.qimonthreader.ui.read.ReadBookJobTest.draw;
import static com.zalratec.qimonthreader.ui.read.ReadBookJobTest.page;
import static com.zalratec.qimonthreader.ui.read.ReadBookJobTest.press;
import static com.zalratec.qimonthreader.ui.read.ReadBookJobTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29, J30 and J31: the reading settings change the page as drawn and are kept. */
public class ReadSettingsJobTest extends AppTestCase {

    /** The paint of the first line of the chapter's text on the page. */
    static ShadowCanvas.TextHistoryEvent body(BookReadActivity a) {
        // Index 2 of the drawn-text history is taken as the chapter's first body line, so anything
        // drawn ahead of the body (for example, a title) must keep its count for this to hold.
        return draw(a).getDrawnTextEvent(2);
    }

    /**
     * Resolves the colour resource against the application context, which gives the same opaque
     * value that the app itself reads from resources.
     */
    static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    /** The list's row, laid out as the screen shows it. */
    static View row(RecyclerView rv, int position) {
        // A RecyclerView under Robolectric has no holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two steps. The exact
        // 320×2000 size is tall enough that the rows looked up here fit on screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void textSizeBackgroundBrightnessAndNightModeChangeThePage() {
        BookReadActivity a = read(8);
        float size = body(a).paint.getTextSize();
        press(a, R.id.read_tv_setting);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.read_setting_tv_font_plus).performClick();
        idle(100);
        // Each press of the plus button raises the text size by exactly one unit. For example, 30
        // becomes 31, within a tolerance of 0.01.
        assertEquals(size + 1, body(a).paint.getTextSize(), 0.01);

        RecyclerView bgs = d.findViewById(R.id.read_setting_rv_bg);
        // Row 4 of the background list is the choice whose font colour is read_font_light.
        row(bgs, 4).performClick();
        // OR-ing in 0xFF000000 forces the alpha to opaque, so a paint colour that differs from the
        // resource only in alpha still compares equal.
        assertEquals(color(R.color.read_font_light), body(a).paint.getColor() | 0xFF000000);

        d.findViewById(R.id.read_setting_iv_brightness_plus).performClick();
        // Pressing brightness plus sets an explicit positive window brightness and switches off
        // automatic brightness in the stored settings.
        assertTrue(a.getWindow().getAttributes().screenBrightness > 0);
        assertTrue(!ReadSettingManager.getInstance().isBrightnessAuto(a));
        d.dismiss();
        idle(100);

        press(a, R.id.read_tv_night_mode);
        assertEquals(color(R.color.read_font_night), body(a).paint.getColor() | 0xFF000000);
        // Once night mode is on, the same button offers day mode, so its label becomes mode_day.
        assertEquals(a.getString(R.string.mode_day), ((android.widget.TextView) a.findViewById(R.id.read_tv_night_mode)).getText().toString());

        // A new reader has to pick up the kept size and the night colour without any further
        // input.
        BookReadActivity again = read(8);
        assertEquals(size + 1, body(again).paint.getTextSize(), 0.01);
        assertEquals(color(R.color.read_font_night), body(again).paint.getColor() | 0xFF000000);
    }

    @Test
    public void moreSettingsApplyOnReturn() {
        BookReadActivity a = read(8);
        SeekBar bar = a.findViewById(R.id.read_sb_chapter_progress);
        // The seek bar's maximum is the chapter's page count, so a larger value after the change
        // means the text now takes more pages.
        int pages = bar.getMax();
        press(a, R.id.read_tv_setting);
        ShadowDialog.getLatestDialog().findViewById(R.id.read_setting_tv_more).performClick();
        Intent more = shadowOf(a).getNextStartedActivityForResult().intent;
        ReadMoreSettingActivity m = start(ReadMoreSettingActivity.class, more);
        click(m, R.id.more_setting_rl_volume);
        idle(100);
        click(m, R.id.more_setting_rl_full_screen);
        idle(100);
        click(m, R.id.more_setting_rl_spacing);
        idle(100);
        ReadLineSpaceSettingActivity space = start(ReadLineSpaceSettingActivity.class, nextStarted());
        click(space, R.id.setting_rl_loose);
        // Flip-page is clicked on the more-settings activity itself, not on the line-space
        // activity opened just before it.
        click(m, R.id.more_setting_rl_flip_page);
        ReadPageModeActivity mode = start(ReadPageModeActivity.class, nextStarted());
        click(mode, R.id.more_setting_rl_no_scroll);
        // The result comes back as RESULT_CANCELED, yet the settings still apply, so the reader
        // re-reads them whatever the result code is.
        shadowOf(a).receiveResult(more, android.app.Activity.RESULT_CANCELED, null);
        idle(100);

        // Loose line spacing makes each page hold fewer lines, which pushes the page count above
        // the earlier value.
        assertTrue(bar.getMax() > pages);
        int flags = a.getWindow().getDecorView().getSystemUiVisibility();
        // With full screen on, the navigation bar is hidden through the system UI flags.
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // With volume-key paging on, onKeyDown consumes volume down and returns true, moving to
        // the next page.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // After one volume-down press from the first page, the page indicator reads "2/" followed
        // by the new page total.
        assertTrue(page(a).contains("2/" + bar.getMax()));
        // Choosing no-scroll stores page mode 2.
        assertEquals(2, ReadSettingManager.getInstance().getPageMode(a));
    }

    @Test
    public void downloadsAFontAndReadsWithIt() {
        ReadFontSettingActivity f = start(ReadFontSettingActivity.class);
        RecyclerView rv = f.findViewById(R.id.rv_content);
        // The list is filled asynchronously, so the test waits until all four font rows are
        // present.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        row(rv, 2).findViewById(R.id.rlTip).performClick();
        assertEquals(f.getString(R.string.downloading, "方正黑体"), lastToast());
        // Robolectric only records the started service and does not run it. The test builds the
        // IntentService from that intent and handles it by hand, which is what downloads the file.
        Robolectric.buildIntentService(DownloadFontService.class, shadowOf(f).getNextStartedService()).create().handleIntent();
        File file = new File(f.getExternalFilesDir("font"), "方正黑体.ttf");
        // The test waits until the file has bytes and the row's status reads installed-not-used,
        // which shows the list has refreshed.
        waitFor(() -> file.length() > 0 && ((android.widget.TextView) row(rv, 2).findViewById(R.id.tv_Status)).getText().toString().equals(f.getString(R.string.appSetting_FontStatusInstalledNotUse)));
        idle(100);
        // A second tap on the row, once the font is installed, selects it as the reading font.
        row(rv, 2).findViewById(R.id.rlTip).performClick();
        assertEquals("方正黑体", ReadSettingManager.getInstance().getReadFont(f));

        BookReadActivity a = read(8);
        // A reader opened afterwards draws its body text with a typeface other than the default
        // one.
        assertNotEquals(android.graphics.Typeface.DEFAULT, body(a).paint.getTypeface());
    }
}
