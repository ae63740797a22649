/*
 * A drop-down menu for an Activity. showPopWin toggles it open or shut, and each tapped item
 * closes the menu, then opens the screen chosen by the item's view id.
 */
package com.zalratec.qimonthreader.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.ui.book.activity.BookRecommendActivity;
import com.zalratec.qimonthreader.ui.user.activity.HistoryRecordActivity;
import com.zalratec.qimonthreader.ui.user.activity.LoginActivity;
import com.zalratec.qimonthreader.ui.user.activity.PersonalCenterActivity;
import com.zalratec.qimonthreader.ui.user.activity.SettingActivity;
import com.zalratec.qimonthreader.utils.CommonUtils;

/**
 * The index screen's "more" menu: personal centre (login when logged out), reading history,
 * recommendations and settings.
 */
public class MainMenuPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Kept so that clicks can start screens from this Activity.
     */
    private Activity activity;

    public MainMenuPopupWindow(Activity activity) {
        super(View.inflate(activity, R.layout.popup_main_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        View view = getContentView();
        view.findViewById(R.id.menuPersonalTv).setOnClickListener(this);
        view.findViewById(R.id.menuHistoryTv).setOnClickListener(this);
        view.findViewById(R.id.menuRecommendTv).setOnClickListener(this);
        view.findViewById(R.id.menuSettingTv).setOnClickListener(this);
        // Focusable together with outside-touchable lets a tap outside the menu close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showPopWin(View anchor) {
        // A second call while the menu is open closes it.
        if (isShowing()) {
            dismiss();
        } else {
            // Gravity.END lines the menu up with the anchor's end edge.
            showAsDropDown(anchor, 0, 0, Gravity.END);
        }
    }

    @Override
    public void onClick(View v) {
        // The menu is closed before navigating, so it is not left open when the user comes back.
        dismiss();
        switch (v.getId()) {
            case R.id.menuPersonalTv:
                // A signed-in user (getCurrentUser not null) goes to the personal centre;
                // otherwise the login screen opens.
                CommonUtils.startActivity(activity, UserDbUtil.getCurrentUser(activity) != null
                        ? PersonalCenterActivity.class : LoginActivity.class);
                break;
            case R.id.menuHistoryTv:
                CommonUtils.startActivity(activity, HistoryRecordActivity.class);
                break;
            case R.id.menuRecommendTv:
                CommonUtils.startActivity(activity, BookRecommendActivity.class);
                break;
            case R.id.menuSettingTv:
                CommonUtils.startActivity(activity, SettingActivity.class);
                break;
        }
    }
}
