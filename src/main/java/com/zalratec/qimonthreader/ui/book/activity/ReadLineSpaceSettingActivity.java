/*
 * Lets the user pick one of three line spacings (loose, moderate or compact), saved in
 * ReadSettingManager as index 0, 1 or 2. init reads the saved index and shows its check mark. Each
 * row click saves that row's fixed index and moves the mark to it.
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
 * 行间距设置
 */

public class ReadLineSpaceSettingActivity extends BaseActivity {
    /**
     * The array order matches the saved index: 0 loose, 1 moderate, 2 compact.
     */
    @BindViews({R.id.loose_select_iv, R.id.moderate_select_iv, R.id.compact_select_iv})
    ImageView[] selectIVs;

    private ReadSettingManager mSettingManager;
    /**
     * Holds only the value read in init; clicks do not update it.
     */
    private int readLineSpaceIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_linespace_setting;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.more_setting_spacing));
        showBackButton(R.mipmap.ic_back_btn);
        mSettingManager = ReadSettingManager.getInstance();

        readLineSpaceIndex = mSettingManager.getReadLineSpace(this);
        initSelectIV(readLineSpaceIndex);
    }

    /**
     * There is nothing to load, because all state comes from ReadSettingManager in init.
     */
    @Override
    public void requestData() {

    }

    /**
     * Each row writes a fixed index before the marks are redrawn; any other id does nothing.
     */
    @OnClick({R.id.setting_rl_loose, R.id.setting_rl_moderate, R.id.setting_rl_compact})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.setting_rl_loose:
                mSettingManager.setReadLineSpace(this,0);
                initSelectIV(0);
                break;
            case R.id.setting_rl_moderate:
                mSettingManager.setReadLineSpace(this,1);
                initSelectIV(1);
                break;
            case R.id.setting_rl_compact:
                mSettingManager.setReadLineSpace(this,2);
                initSelectIV(2);
                break;
            default:
                break;
        }
    }


    /**
     * Shows the image at selectIndex and hides the others, so an index outside 0..2 hides all
     * three.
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
