/*
 * Runs the app's launch screen: it first makes sure storage and phone-state permissions are
 * granted, then shows either a three-page guide on first install or a cached promotional splash,
 * and finally opens IndexActivity. init and onRequestPermissionsResult branch the same way on the
 * IS_FIRST_INSTALL preference. The splash path reads ad data from a JSON file into
 * welcomeRecommend. mHandler acts as the timer: WELCOME_TIMER messages count adCountdown down once
 * a second, and an OPEN_INDEX message starts IndexActivity and finishes this screen. Ad clicks,
 * results from launched pages and resuming after a browser launch all lead to OPEN_INDEX, while
 * isSkip stops the countdown from acting further.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.WelcomeRecommend;
import com.zalratec.qimonthreader.common.AppContext;
import com.zalratec.qimonthreader.common.AppManager;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.main.adapter.WelcomeViewPagerAdapter;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.Constants;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.zalratec.qimonthreader.widget.ReaderViewPager;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.youngmanster.collectionlibrary.permission.PermissionManager;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import java.util.ArrayList;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Guide images. The array length also sets the number of pages, how many dot views are read
     * from dotLl, and which page is last and therefore clickable.
     */
    private static final int[] pics = {R.mipmap.icon_sp_1, R.mipmap.icon_sp_2, R.mipmap.icon_sp_3};

    /**
     * Checked together at start; if any one is missing, both the guide and the splash stay hidden
     * until the request is answered.
     */
    private static final String PERMISSIONS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Shared by the web page and the book detail page opened from the ad; onActivityResult answers
     * it with OPEN_INDEX whatever the result code.
     */
    private final static int REQUEST_WEBVIEW = 1003;

    public static final int OPEN_INDEX = 1001;//打开主页的时间发射
    private final static int WELCOME_TIMER = 1002;//欢迎页广告定时信号
    /**
     * Read with a default of true, so a fresh install shows the guide; only the last guide page's
     * click writes it false.
     */
    public final static String IS_FIRST_INSTALL = "is_first_install";//是否是第一次安装

    @BindView(R.id.welcomeIv)
    ImageView welcomeIv;
    @BindView(R.id.welcomeRel)
    RelativeLayout welcomeRel;
    @BindView(R.id.welcomeViewPager)
    ReaderViewPager readerViewPager;
    @BindView(R.id.viewpager_Rel)
    RelativeLayout viewpager_Rel;
    @BindView(R.id.dotLl)
    LinearLayout dotLl;
    @BindView(R.id.lin_WelcomeTime)
    LinearLayout lin_WelcomeTime;
    @BindView(R.id.tv_welcomeTimer)
    TextView tv_welcomeTimer;

    private boolean isFirstInstall = false;//是否是首次安装
    private PermissionManager permissionManager;
    private CommonDialog readerDialog;//用于权限弹框
    private ArrayList<View> views; //viewpager适配器集合
    private WelcomeViewPagerAdapter vpAdapter; //viewpager适配器
    private TextView[] points;

    private WelcomeRecommend welcomeRecommend;
    /**
     * Worked example: showFeatured posts the first tick at once, so the count goes 3→2 (label
     * shows 2), then 1 after one second, then 0 after two seconds, which opens the index.
     */
    private int adCountdown = 3;   //初始化倒计时时间
    /**
     * Once true, ticks stop updating the label, stop scheduling the next tick and no longer open
     * the index at zero.
     */
    private boolean isSkip = false;      //是否广告页跳转
    /**
     * Set only when the ad opens an external browser, so that onResume can move on to the index
     * when the user comes back.
     */
    private boolean isBrowserOpened = false;


    /**
     * Created with no looper argument, so it uses the looper of the thread building the activity,
     * and ticks can touch views directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OPEN_INDEX:
                    startActivity(IndexActivity.class);
                    break;
                case WELCOME_TIMER:
                    // The count is lowered before it is checked, so the label shows what remains
                    // after this tick; reaching zero opens the index unless the user already left
                    // through the ad.
                    adCountdown--;
                    if (adCountdown == 0) {
                        if (!isSkip) {
                            mHandler.sendEmptyMessage(OPEN_INDEX);
                        }
                    }
                    // The next tick is posted only while the count is still positive, so nothing
                    // is scheduled after zero.
                    if (adCountdown > 0) {
                        if (!isSkip) {
                            tv_welcomeTimer.setText(getString(R.string.welcome_advertising) + " " + adCountdown);
                            mHandler.sendEmptyMessageDelayed(WELCOME_TIMER, 1000);
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void init() {
        permissionManager = PermissionManager.with(this).setNecessaryPermissions(PERMISSIONS);
        // A missing permission hides both layouts and asks for it; the screen then continues from
        // onRequestPermissionsResult.
        if (permissionManager.isLackPermission()) {
            CommonUtils.gone(viewpager_Rel);
            CommonUtils.gone(welcomeRel);
            permissionManager.requestPermissions();
        } else {
            isFirstInstall = SharePreferenceUtils.getBooleanByDefaultSP(this, IS_FIRST_INSTALL, true);
            if (isFirstInstall) {
                CommonUtils.visible(viewpager_Rel);
                CommonUtils.gone(welcomeRel);
                initViewPager();
            } else {
                CommonUtils.gone(viewpager_Rel);
                CommonUtils.visible(welcomeRel);
                // The countdown label stays hidden unless showFeatured shows an ad that can be
                // clicked.
                CommonUtils.gone(lin_WelcomeTime);
                showFeatured();
            }
        }
    }


    /**
     * 欢迎页广告
     */
    private void showFeatured() {
        String data = FileUtils.ReadTxtFile(Constants.EXTRA_WELCOME_RECOMMEND + "welcome_featured.dat");
        // With no cached ad data there is nothing to show, so the index opens after a plain
        // two-second delay.
        if (TextUtils.isEmpty(data)) {
            mHandler.sendEmptyMessageDelayed(OPEN_INDEX, 2000);
        } else {
            welcomeRecommend = new Gson().fromJson(data, WelcomeRecommend.class);
            String channel = "";
            // The channel is the second "_"-separated part of the local image path, e.g.
            // "banner_c7_img.jpg" gives "c7"; a path without "_" leaves it empty.
            if (welcomeRecommend.getWebfacelocal() != null && welcomeRecommend.getWebfacelocal().contains("_")) {
                String web = welcomeRecommend.getWebfacelocal();
                channel = web.split("_")[1];
            }
            // End time is epoch seconds as a decimal string. Fall back to the index after 2 s when
            // the channel differs, no end time is set, it is reached, or the ad was skipped
            // before.
            if (!channel.equals(AppContext.getInstance().getChannelValue()) || welcomeRecommend.getEndTime() == null || Long.parseLong(welcomeRecommend.getEndTime()) <= (System.currentTimeMillis() / 1000) || SharePreferenceUtils.getBoolean(this, "QIMONTH", "SP_BOOL_WELCOME_AD")) {
                mHandler.sendEmptyMessageDelayed(OPEN_INDEX, 2000);
            }

            // This is the exact complement of the check above, so exactly one branch runs: an ad
            // is shown only when it matches the channel, has an end time still in the future and
            // was never skipped.
            if (channel.equals(AppContext.getInstance().getChannelValue()) && welcomeRecommend.getEndTime() != null && Long.parseLong(welcomeRecommend.getEndTime()) > System.currentTimeMillis() / 1000) {
                if (!SharePreferenceUtils.getBoolean(this, "QIMONTH", "SP_BOOL_WELCOME_AD")) {
                    // The image is decoded from the same local path that the channel was taken
                    // from.
                    Bitmap bitmap = BitmapFactory.decodeFile(welcomeRecommend.getWebfacelocal());
                    // Starts the countdown at once; the first tick lowers adCountdown right away.
                    Message msg = new Message();
                    msg.what = WELCOME_TIMER;
                    mHandler.sendMessage(msg);
                    welcomeIv.setImageBitmap(bitmap);
                    // A type "0" ad has no target, so the label is hidden and no listener is set,
                    // but the countdown still runs and opens the index. Other types make both the
                    // image and the label clickable.
                    if (welcomeRecommend.getType().equals("0")) {
                        CommonUtils.gone(lin_WelcomeTime);
                    } else {
                        CommonUtils.visible(lin_WelcomeTime);
                        welcomeIv.setOnClickListener(this);
                        lin_WelcomeTime.setOnClickListener(this);
                    }
                }
            }
        }
    }


    /**
     * 初始化引导页卡
     */
    private void initViewPager() {
        views = new ArrayList<>();
        vpAdapter = new WelcomeViewPagerAdapter(views);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < pics.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(pics[i]);
            // Only the last page responds to taps. Clearing IS_FIRST_INSTALL first sends later
            // launches to the splash instead of the guide.
            if (i == pics.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePreferenceUtils.putBooleanByDefaultSP(WelcomeActivity.this, IS_FIRST_INSTALL, false);
                        startActivity(IndexActivity.class);
                    }
                });
            }
            views.add(imageView);
        }
        readerViewPager.setAdapter(vpAdapter);
        readerViewPager.addOnPageChangeListener(this);

        // 设置底部圆点
        points = new TextView[pics.length];
        // The first pics.length children of dotLl must be TextViews in page order; the first
        // page's dot starts selected to match the pager's opening page.
        for (int i = 0; i < pics.length; i++) {
            points[i] = (TextView) dotLl.getChildAt(i);
            if (i == 0) {
                points[i].setSelected(true);
            } else {
                points[i].setSelected(false);
            }
        }
    }


    @Override
    public void requestData() {

    }


    /**
     * 跳转activity
     *
     * @param cls
     */
    private void startActivity(Class cls) {
        // Finishing after the launch removes this screen from the back stack, so Back from the
        // next screen does not return here.
        Intent intent = new Intent(this, cls);
        this.startActivity(intent);
        this.finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission manager reports a code: 10001 shows a dialog whose second button asks
        // again, 1002 shows one whose second button opens app settings, and any other code counts
        // as granted.
        if (requestCode == 0) {
            if (permissionManager.getShouldShowRequestPermissionsCode() == 10001) {
                readerDialog = new CommonDialog(this, 1, getString(R.string.permission_setting),
                        getString(R.string.reset_request_permission), getString(R.string.btn1),
                        getString(R.string.btn2), new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int which) {
                        // 65537 exits the whole app; 4098 asks again, which leads back into this
                        // method.
                        switch (which) {
                            case 65537:
                                readerDialog.dismiss();
                                AppManager.getAppManager().App_Exit();
                                break;

                            case 4098:
                                readerDialog.dismiss();
                                permissionManager.requestPermissions();
                                break;
                        }
                    }
                });
                readerDialog.show();
                readerDialog.setCancelable(false);
                readerDialog.setDialogCancel(false);
            } else if (permissionManager.getShouldShowRequestPermissionsCode() == 1002) {
                readerDialog = new CommonDialog(this, 1, getString(R.string.permission_setting),
                        getString(R.string.reset_request_permission), getString(R.string.btn1),
                        getString(R.string.btn3), new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int which) {
                        switch (which) {
                            case 65537:
                                readerDialog.dismiss();
                                AppManager.getAppManager().App_Exit();
                                break;

                            case 4098:
                                readerDialog.dismiss();
                                // This screen finishes after opening settings, so nothing here
                                // runs when the user returns from them.
                                permissionManager.startAppSettings();
                                WelcomeActivity.this.finish();
                                break;
                        }
                    }
                });
                readerDialog.show();
                readerDialog.setCancelable(false);
                readerDialog.setDialogCancel(false);
            } else { // permission is obtained.
                // Same choice between guide and splash as in init, now that permissions are
                // granted.
                isFirstInstall = SharePreferenceUtils.getBooleanByDefaultSP(this, IS_FIRST_INSTALL, true);
                if (isFirstInstall) {
                    CommonUtils.visible(viewpager_Rel);
                    CommonUtils.gone(welcomeRel);
                    initViewPager();
                } else {
                    CommonUtils.gone(viewpager_Rel);
                    CommonUtils.visible(welcomeRel);
                    showFeatured();
                }
            }
        }
    }



    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    @Override
    public void onPageSelected(int position) {
        setCurDot(position);
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }


    //设置底部圆点
    private void setCurDot(int positon) {
        // Selects only the dot for the shown page and deselects the rest; points is filled only by
        // initViewPager, so this relies on the guide path having run.
        for (int i = 0; i < pics.length; i++) {
            if (i == positon) {
                points[i].setSelected(true);
            } else {
                points[i].setSelected(false);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.welcomeIv:
                // "1" opens the URL in an in-app web page, "2" opens book detail, "3" opens the
                // URL externally, "0" does nothing. Removing OPEN_INDEX cancels a pending jump, and
                // isSkip stops the countdown.
                switch (welcomeRecommend.getType()) {
                    case "0":
                        break;
                    case "1":
                        isSkip = true;
                        mHandler.removeMessages(OPEN_INDEX);
                        startActivityForResult(ReaderWebActivityAutoBundle.createIntentBuilder(welcomeRecommend.getUrl()).title(getString(R.string.url_title)).build(this), REQUEST_WEBVIEW);
                        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                        break;
                    case "2":
                        isSkip = true;
                        mHandler.removeMessages(OPEN_INDEX);
                        BookInfo bookInfo = new BookInfo();
                        // The recommend id is turned into a string because BookInfo stores it that
                        // way.
                        bookInfo.bookId = welcomeRecommend.getBookId();
                        bookInfo.recommendId = String.valueOf(welcomeRecommend.getRecommendId());
                        Intent intent = new Intent(this, BookDetailActivity.class);
                        intent.putExtra("bookInfo", bookInfo);
                        this.startActivityForResult(intent, REQUEST_WEBVIEW);
                        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                        break;
                    case "3":
                        isSkip = true;
                        // Returning from the browser triggers onResume, which sends OPEN_INDEX.
                        isBrowserOpened = true;
                        Uri uri = Uri.parse(welcomeRecommend.getUrl());
                        Intent intents = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intents);
                        break;
                }
                break;
            case R.id.lin_WelcomeTime:
                // Tapping the countdown stores the skip under QIMONTH/SP_BOOL_WELCOME_AD, so later
                // launches skip the ad while that flag stays set, and the index opens now.
                isSkip = true;
                SharePreferenceUtils.putBoolean(this, "QIMONTH", "SP_BOOL_WELCOME_AD", true);
                mHandler.sendEmptyMessage(OPEN_INDEX);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Handles coming back from an external browser opened by a type "3" ad.
        if (isBrowserOpened) {
            mHandler.sendEmptyMessage(OPEN_INDEX);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_WEBVIEW:
                mHandler.sendEmptyMessage(OPEN_INDEX);
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // After the default finish, the whole app exits instead of returning to any earlier
        // screen.
        super.onBackPressed();
        AppManager.getAppManager().App_Exit();
    }


}
