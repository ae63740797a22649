/*
 * Shows a bottom-anchored purchase panel for a chapter while reading, with the price, the gold and
 * book card balances, a gold-or-card choice and an auto-buy switch. Both choices live in shared
 * preferences under IS_AUTO and ORDER_TYPE. refreshUI restores them when the panel opens, and
 * onMenuClick writes them on each tap. The buy button sends users with no stored login to
 * LoginActivity. Otherwise it asks the presenter to order with the chosen means when the balance
 * allows, and opens the recharge web page when it does not, dismissing the panel in every case.
 */
package com.zalratec.qimonthreader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.OrderInfo;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.presenter.book.BookReadPresenter;
import com.zalratec.qimonthreader.ui.main.activity.RechargeWebViewActivity;
import com.zalratec.qimonthreader.ui.user.activity.LoginActivity;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;

/**
 * Description：阅读界面充值dialog
 */
public class ReadReChargeDialog extends Dialog {
    /**
     * orderInfo must not be null: onCreate reads it at once through refreshUI, and the buy button
     * reads it again.
     */
    public ReadReChargeDialog(Activity mActivity, BookReadPresenter mPresenter, OrderInfo orderInfo, String bookId, String menuId) {
        super(mActivity, R.style.ReadSettingDialog);
        this.mActivity = mActivity;
        this.mPresenter = mPresenter;
        this.orderInfo = orderInfo;
        this.bookId = bookId;
        this.menuId = menuId;
    }

    /**
     * Preference keys: IS_AUTO holds 1 for auto-buy on and 0 for off, read with a default of 1;
     * ORDER_TYPE holds 0 for gold and 1 for book card, read with a default of 0.
     */
    public final static String  IS_AUTO    = "isAuto";
    public final static String  ORDER_TYPE = "orderType";
    private             String  bookId;
    private             String  menuId;
    private             OrderInfo orderInfo;
    private             Activity  mActivity;
    private             BookReadPresenter mPresenter;

    @BindView(R.id.MenuNameTv)
    TextView  MenuNameTv;                //阅读界面章节名称
    @BindView(R.id.realPayTv)
    TextView  realPayTv;
    @BindView(R.id.goldNumTv)
    TextView  goldNumTv;
    @BindView(R.id.bookCardNumTv)
    TextView  bookCardNumTv;
    @BindView(R.id.finalPayTv)
    TextView  finalPayTv;
    @BindView(R.id.selectGoldTv)
    TextView  selectGoldTv;
    @BindView(R.id.selectBookCardTv)
    TextView  selectBookCardTv;
    @BindView(R.id.autoBuyIv)
    ImageView autoBuyIv;                 //是否自动购买

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_recharge);
        // Binding must follow setContentView so the views exist, and refreshUI must follow binding
        // because it writes into those views.
        ButterKnife.bind(this);
        refreshUI();
        setUpWindow();
    }

    private void setUpWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width, natural height, pinned to the bottom of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @OnClick({R.id.autoBuyLl, R.id.selectGoldTv, R.id.selectBookCardTv, R.id.buyContentTV})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.autoBuyLl:
                //自动
                SharePreferenceUtils.putInt(mActivity, IS_AUTO, !autoBuyIv.isSelected() ? 1 : 0);
                autoBuyIv.setSelected(!autoBuyIv.isSelected());
                break;
            case R.id.selectGoldTv:
                //阅读券
                SharePreferenceUtils.putInt(mActivity, ORDER_TYPE, 0);
                selectGoldTv.setSelected(true);
                selectBookCardTv.setSelected(false);
                break;
            case R.id.selectBookCardTv:
                //阅读卡
                SharePreferenceUtils.putInt(mActivity, ORDER_TYPE, 1);
                selectGoldTv.setSelected(false);
                selectBookCardTv.setSelected(true);
                break;
            case R.id.buyContentTV:
                // Without a stored user the panel hands off to login and places no order.
                if (UserDbUtil.getCurrentUser(mActivity) == null) {
                    //未登录
                    CommonUtils.startActivity(mActivity, LoginActivity.class);
                    dismiss();
                    return;
                }
                if (SharePreferenceUtils.getInt(mActivity, ORDER_TYPE, 0) == 0) {
                    //阅读卷
                    if (orderInfo.getGold() > orderInfo.getActualPay()) {
                        // The auto-buy flag is read again here with default 1, matching the value
                        // refreshUI stored.
                        mPresenter.requestGoldOrder(mActivity,
                                UserDbUtil.getEcryptUid(),
                                bookId, menuId, 1,
                                SharePreferenceUtils.getInt(mActivity, IS_AUTO, 1));
                        dismiss();
                    } else {
                        startPayAct();
                        dismiss();
                    }
                } else {
                    //阅读卡
                    if (orderInfo.getBookCard() > 0) {
                        mPresenter.requestBookCardOrder(mActivity,
                                UserDbUtil.getEcryptUid(),
                                bookId, menuId, 1,
                                SharePreferenceUtils.getInt(mActivity, IS_AUTO, 1));
                        dismiss();
                    } else {
                        startPayAct();
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the recharge web page with an empty extras bundle, sliding it in from the left over a
     * fading panel.
     */
    public void startPayAct() {
        Intent intent = new Intent(mActivity, RechargeWebViewActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    private void refreshUI() {
        MenuNameTv.setText(orderInfo.getMenuName());
        realPayTv.setText(mActivity.getString(R.string.how_much_gold, orderInfo.getActualPay()));
        goldNumTv.setText(orderInfo.getGold() + "");
        //阅读卡
        bookCardNumTv.setText(orderInfo.getBookCard() + "");
        finalPayTv.setText(mActivity.getString(R.string.real_pay_gold, orderInfo.getActualPay()));
        //阅读卡可用
        if (orderInfo.getBookCard() > 0) {
            selectBookCardTv.setBackgroundResource(R.drawable.selector_read_recharge_style);
            selectBookCardTv.setEnabled(true);
        } else {//不可用 ,阅读券支付
            SharePreferenceUtils.putInt(mActivity, ORDER_TYPE, 0);
            selectBookCardTv.setBackgroundResource(R.mipmap.icon_enable_select);
            selectBookCardTv.setEnabled(false);
        }
        //是否自动购买
        if (SharePreferenceUtils.getInt(mActivity, IS_AUTO, 1) == 1) {
            SharePreferenceUtils.putInt(mActivity, IS_AUTO, 1);
            autoBuyIv.setSelected(true);
        } else {
            SharePreferenceUtils.putInt(mActivity, IS_AUTO, 0);
            autoBuyIv.setSelected(false);
        }
        //阅读券或阅读卡支付
        if (SharePreferenceUtils.getInt(mActivity, ORDER_TYPE, 0) == 0) {
            //阅读券
            SharePreferenceUtils.putInt(mActivity, ORDER_TYPE, 0);
            selectGoldTv.setSelected(true);
            selectBookCardTv.setSelected(false);
        } else if (SharePreferenceUtils.getInt(mActivity, ORDER_TYPE, 0) == 1) {
            //阅读卡
            SharePreferenceUtils.putInt(mActivity, ORDER_TYPE, 1);
            selectGoldTv.setSelected(false);
            selectBookCardTv.setSelected(true);
        }
    }
}
