/*
 * Shows a settings panel pinned to the bottom of a reading screen and turns each control into a
 * change of screen brightness, text size, font or page background. onCreate reads saved values
 * from ReadSettingManager, puts them into the bound views, builds the background grid and then
 * attaches listeners. Listeners must come last because the grid adapter only exists once
 * setUpAdapter has run. Brightness changes go both to LightUtils for the live window and to
 * ReadSettingManager for storage, while text size, font and background changes go to the shared
 * PageLoader. The click handlers cast the host activity to BaseActivity and to BookReadActivity,
 * so it must be both.
 */
package com.zalratec.qimonthreader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.ReadBg;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivity;
import com.zalratec.qimonthreader.ui.book.activity.ReadMoreSettingActivity;
import com.zalratec.qimonthreader.ui.book.adapter.ReadBgAdapter;
import com.zalratec.qimonthreader.utils.LightUtils;
import com.zalratec.qimonthreader.utils.ReadSettingManager;
import com.zalratec.qimonthreader.widget.readpage.PageLoader;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：
 *  * 阅读界面设置的对话框
 */

public class ReadSettingDialog extends Dialog {
    /**
     * ButterKnife.bind in onCreate fills these views, so they are null until then.
     */
    @BindView(R.id.read_setting_sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.read_setting_tv_font)
    TextView mTvFont;
    @BindView(R.id.read_setting_cb_brightness_auto)
    CheckBox mCbBrightnessAuto;
    @BindView(R.id.read_setting_rv_bg)
    RecyclerView mRvBg;
    private Activity mActivity;
    private ReadSettingManager mSettingManager;
    private PageLoader mPageLoader;
    private ReadBgAdapter mReadBgAdapter;
    private boolean isBrightnessAuto;
    private List<ReadBg> mBgs = new ArrayList<>();
    private int mBrightness;
    private int mTextSize;
    private int mPageMode;
    private int mReadBgTheme;
    /**
     * The array index of each swatch is the theme number compared with mReadBgTheme and passed to
     * PageLoader.setBgColor, so this order defines that mapping.
     */
    private int bgSelect[] = {R.drawable.selector_read_bg_light_yellow, R.drawable.selector_read_bg_pink,
            R.drawable.selector_read_bg_green, R.drawable.selector_read_bg_white,
            R.drawable.selector_read_bg_deep_gray, R.drawable.selector_read_bg_cold};
    /**
     * Scratch values for the plus and minus buttons in onMenuClick, overwritten on every press.
     */
    private int progress;
    private int fontSize;

    public ReadSettingDialog(Activity activity, PageLoader pageLoader) {
        // The activity is kept for the settings store, for LightUtils and for the casts in the
        // click handlers.
        super(activity, R.style.ReadSettingDialog);
        mActivity = activity;
        mPageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        ButterKnife.bind(this);

        // Order matters: initData fills the fields that initWidget shows, and initWidget creates
        // mReadBgAdapter, which initClick needs.
        setUpWindow();
        initData();
        initWidget();
        initClick();
    }

    private void setUpWindow() {

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width and content height, placed against the bottom edge of the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void initData() {
        mSettingManager = ReadSettingManager.getInstance();
        // Values are read once per onCreate, and the handlers later write to the store directly
        // rather than updating these fields.
        isBrightnessAuto = mSettingManager.isBrightnessAuto(mActivity);
        mBrightness = mSettingManager.getBrightness(mActivity);
        mTextSize = mSettingManager.getTextSize(mActivity);
        mPageMode = mSettingManager.getPageMode(mActivity);
        mReadBgTheme = mSettingManager.getReadBgTheme(mActivity);

    }

    private void initWidget() {
        mSbBrightness.setProgress(mBrightness);
        // Appending to an empty string turns the int into text; the font buttons later parse this
        // text back, so it must stay a plain integer.
        mTvFont.setText(mTextSize + "");
        mCbBrightnessAuto.setChecked(isBrightnessAuto);
        setUpAdapter();

    }

    private void setUpAdapter() {
        // One swatch per selector, and only the one whose index equals the saved theme starts
        // selected, so a theme outside 0..5 leaves none marked.
        for (int i = 0; i < bgSelect.length; i++) {
            ReadBg readBg = new ReadBg();
            readBg.setRes(bgSelect[i]);
            if (i == mReadBgTheme) {
                readBg.setSelect(true);
            }
            mBgs.add(readBg);
        }
        mReadBgAdapter = new ReadBgAdapter(mActivity, mBgs);
        // A span count of 6 equals bgSelect.length, so all swatches fit in one row.
        mRvBg.setLayoutManager(new GridLayoutManager(mActivity, 6));
        mRvBg.setAdapter(mReadBgAdapter);

    }

    private void initClick() {
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Work happens only when the thumb is released, not on each drag step. Unchecking
                // the auto box fires its own listener first with isAuto false, and that runs
                // before this new value is applied and stored.
                int progress = seekBar.getProgress();
                if (mCbBrightnessAuto.isChecked()) {
                    mCbBrightnessAuto.setChecked(false);
                }
                LightUtils.setBrightness(mActivity, progress);
                ReadSettingManager.getInstance().setBrightness(mActivity, progress);
            }
        });
        mCbBrightnessAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isAuto) {
                // Turning auto on hands brightness to the system, and turning it off goes back to
                // manual control from the seek bar. The chosen mode is saved in both cases.
                if (isAuto) {
                    LightUtils.openSystemLight(mActivity);
                } else {
                    LightUtils.closeSystemLight(mActivity);
                    // The bar value plus one is passed, so a bar at 4 becomes 5 and a light value
                    // of 0.5, and a bar at 0 still gives 0.1.
                    lightChangeAndSave(mSbBrightness.getProgress() + 1);
                    LightUtils.setBrightness(mActivity, mSbBrightness.getProgress());


                }
                ReadSettingManager.getInstance().setAutoBrightness(mActivity, isAuto);
            }
        });
        mReadBgAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /*
                 * 夜间模式下无法设置背景
                 */
                if (mSettingManager.isNightMode(mActivity)) {
                    ((BaseActivity) mActivity).showToast("请先把夜间模式调整为日间模式");
                } else {
                    // The selection highlight is updated first, then the page loader gets the
                    // background at the same index.
                    notifyAdapter(position);
                    mPageLoader.setBgColor(position);
                }
            }
        });
    }

    /**
     * 切换时间改变亮度，并且保存
     *
     * @param progress
     */
    private void lightChangeAndSave(int progress) {
        // Scales the step by 0.1, so 7 becomes 0.7, then applies it to the current window and
        // stores it.
        double light = progress * 0.1;
        LightUtils.setCurrentActivityLight(mActivity, light);
        LightUtils.saveLocalLight(mActivity, light);
    }

    @OnClick({R.id.read_setting_iv_brightness_minus, R.id.read_setting_iv_brightness_plus, R.id.read_setting_tv_font_minus, R.id.read_setting_tv_font_plus,
            R.id.read_setting_cb_font_default, R.id.read_setting_tv_more})
    public void onMenuClick(View view) {
        // Each brightness button first clears auto mode, which fires the checkbox listener. It
        // then moves the bar by one and applies and stores the new value.
        switch (view.getId()) {
            case R.id.read_setting_iv_brightness_minus:
                //关闭亮度自动,切换了
                if (mCbBrightnessAuto.isChecked()) {
                    mCbBrightnessAuto.setChecked(false);
                }
                progress = mSbBrightness.getProgress() - 1;
                // At 0 the minus button gives -1 and nothing changes; the plus button stops at the
                // bar's maximum in the same way.
                if (progress >= 0) {
                    mSbBrightness.setProgress(progress);
                    LightUtils.setBrightness(mActivity, progress);
                    ReadSettingManager.getInstance().setBrightness(mActivity, progress);
                }
                break;
            case R.id.read_setting_iv_brightness_plus:
                if (mCbBrightnessAuto.isChecked()) {
                    mCbBrightnessAuto.setChecked(false);
                }
                progress = mSbBrightness.getProgress() + 1;
                if (progress <= mSbBrightness.getMax()) {
                    mSbBrightness.setProgress(progress);
                    LightUtils.setBrightness(mActivity, progress);
                    ReadSettingManager.getInstance().setBrightness(mActivity, progress);
                }
                break;
            case R.id.read_setting_tv_font_minus:
                // The current size is parsed from the label, not taken from mTextSize, so it
                // follows the last accepted press. Minus is refused below 30 and plus above 80;
                // from 30, minus gives 29 and is ignored. The new size goes only to the page
                // loader, and no ReadSettingManager call is made here.
                fontSize = Integer.valueOf(mTvFont.getText().toString()) - 1;
                if (fontSize >= 30) {
                    mTvFont.setText("" + fontSize);
                    mPageLoader.setTextSize(fontSize);
                }
                break;
            case R.id.read_setting_tv_font_plus:
                fontSize = Integer.valueOf(mTvFont.getText().toString()) + 1;
                if (fontSize <= 80) {
                    mTvFont.setText(""+fontSize);
                    mPageLoader.setTextSize(fontSize);
                }
                break;
            case R.id.read_setting_cb_font_default:
                // Acts only when the stored font differs from the default. It then stores the
                // default, calls setPaintFont on the page loader and copies the stored name into
                // the activity's fontName.
                if (!mSettingManager.getReadFont(mActivity).equals(ReadSettingManager.DEFAULT_FONT)) {
                    mSettingManager.setReadFont(mActivity, ReadSettingManager.DEFAULT_FONT);
                    mPageLoader.setPaintFont();
                    ((BookReadActivity) mActivity).fontName = mSettingManager.getReadFont(mActivity);
                }
                break;
            case R.id.read_setting_tv_more:
                Intent intent = new Intent(getContext(), ReadMoreSettingActivity.class);
                // The result returns to the activity under REQUEST_MORE_SETTING, and the dialog is
                // dismissed right after the launch.
                mActivity.startActivityForResult(intent, BookReadActivity.REQUEST_MORE_SETTING);
                this.dismiss();
                break;
        }
    }
    private void notifyAdapter(int position) {
        // Marks exactly the clicked index as selected and clears all others, then redraws the
        // whole grid; clicking 2 leaves only swatch 2 selected.
        for (int i = 0; i < mBgs.size(); i++) {
            if (i == position) {
                mBgs.get(i).setSelect(true);
            } else {
                mBgs.get(i).setSelect(false);
            }
        }
        mReadBgAdapter.notifyDataSetChanged();
    }
}
