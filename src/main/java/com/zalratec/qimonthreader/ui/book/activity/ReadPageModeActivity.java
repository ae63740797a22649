/*
 * Lets the user choose one of three page-turn modes, saved in ReadSettingManager as 0, 1 or 2 and
 * marked with a visible check image. init reads the saved mode and shows its mark. Each row click
 * saves that row's fixed value and moves the mark to it.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindViews;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.ReadSettingManager;

/**
 * 翻页模式
 */

public class ReadPageModeActivity extends BaseActivity {
    /**
     * The array index equals the saved mode: 0 for the cover row, 1 for scroll, 2 for no scroll.
     */
    @BindViews({R.id.left_right_cover_select_iv, R.id.left_right_scroll_select_iv, R.id.no_scroll_select_iv})
    ImageView[] selectIVs;

    private ReadSettingManager mSettingManager;
    /**
     * Set once in init; clicks do not update it.
     */
    private int pageMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_page_mode;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.more_setting_flip_page));
        showBackButton(R.mipmap.ic_back_btn);

        mSettingManager = ReadSettingManager.getInstance();
        pageMode = mSettingManager.getPageMode(this);
        initSelectIV(pageMode);
    }

    /**
     * There is nothing to load, because the mode is read in init.
     */
    @Override
    public void requestData() {
    }

    /**
     * Writes the setting before updating the marks; ids other than the three rows do nothing.
     */
    @OnClick({R.id.more_setting_rl_full_cover, R.id.more_setting_rl_scroll, R.id.more_setting_rl_no_scroll})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.more_setting_rl_full_cover:
                mSettingManager.setPageMode(this, 0);
                initSelectIV(0);
                break;
            case R.id.more_setting_rl_scroll:
                mSettingManager.setPageMode(this, 1);
                initSelectIV(1);
                break;
            case R.id.more_setting_rl_no_scroll:
                mSettingManager.setPageMode(this, 2);
                initSelectIV(2);
                break;
            default:
                break;
        }
    }


    /**
     * Shows only the image at selectIndex, so a saved value outside 0..2 leaves all three hidden.
     */
    private void initSelectIV(int selectIndex) {
        for (int i = 0; i < selectIVs.length; i++) {
            if (i == selectIndex) {
                CommonUtils.visible(selectIVs[i]);
            } else {
                CommonUtils.inVisible(selectIVs[i]);
            }
        }
    }
}
