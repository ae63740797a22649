/*
 * Holds the reader's extra settings: two toggles, volume-key page turning and full screen, plus
 * links to the spacing, page-turn mode and font screens. init reads both toggles from
 * ReadSettingManager into fields, and those fields then track the switch state. A click on a
 * toggle row flips its field, shows the new value on the switch and saves it.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.ReadSettingManager;

public class ReadMoreSettingActivity extends BaseActivity {
    @BindView(R.id.more_setting_rl_volume)
    RelativeLayout mRlVolume;
    @BindView(R.id.more_setting_sc_volume)
    SwitchCompat mScVolume;
    @BindView(R.id.more_setting_rl_full_screen)
    RelativeLayout mRlFullScreen;
    @BindView(R.id.more_setting_sc_full_screen)
    SwitchCompat mScFullScreen;

    private ReadSettingManager mSettingManager;
    /**
     * A local copy of the saved value that onMenuClick keeps in step; the switch's own checked
     * state is never read.
     */
    private boolean isVolumeTurnPage;
    private boolean isFullScreen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_more_setting;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.more_setting_tip));
        showBackButton(R.mipmap.ic_back_btn);
        mSettingManager = ReadSettingManager.getInstance();
        isVolumeTurnPage = mSettingManager.isVolumeTurnPage(this);
        isFullScreen = mSettingManager.isFullScreen(this);
        initSwitchStatus();
    }

    /**
     * There is nothing to load, because both values are read in init.
     */
    @Override
    public void requestData() {

    }

    /**
     * Must run after init has loaded both fields.
     */
    private void initSwitchStatus() {
        mScVolume.setChecked(isVolumeTurnPage);
        mScFullScreen.setChecked(isFullScreen);
    }


    /**
     * A toggle row flips its field and then sets the switch and the stored value from that field,
     * so all three agree after each click.
     */
    @OnClick({R.id.more_setting_rl_volume, R.id.more_setting_rl_full_screen, R.id.more_setting_rl_spacing, R.id.more_setting_rl_flip_page, R.id.more_setting_rl_font})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.more_setting_rl_volume:
                // Inverts the value: true becomes false and false becomes true.
                isVolumeTurnPage = isVolumeTurnPage ? false : true;
                mScVolume.setChecked(isVolumeTurnPage);
                mSettingManager.setVolumeTurnPage(this, isVolumeTurnPage);
                break;
            case R.id.more_setting_rl_full_screen:
                isFullScreen = isFullScreen ? false : true;
                mScFullScreen.setChecked(isFullScreen);
                mSettingManager.setFullScreen(this, isFullScreen);
                break;
            case R.id.more_setting_rl_spacing:
                // The other three rows only open their own screens and save nothing here.
                CommonUtils.startActivity(this, ReadLineSpaceSettingActivity.class);
                break;
            case R.id.more_setting_rl_flip_page:
                CommonUtils.startActivity(this, ReadPageModeActivity.class);
                break;
            case R.id.more_setting_rl_font:
                CommonUtils.startActivity(this, ReadFontSettingActivity.class);
                break;
            default:
                break;
        }
    }
}
