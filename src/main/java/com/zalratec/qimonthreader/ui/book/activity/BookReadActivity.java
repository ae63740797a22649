/*
 * Runs the reading screen for one book, which arrives through the bundle as bookInfo or through a
 * new intent. The page view's loader draws pages, and the presenter fetches chapter lists, chapter
 * text and orders, then reports back through the refresh, update and order callbacks here. The
 * loader's page-change listener keeps the seek bar in step and asks for content for each readable
 * chapter. The top and bottom menus, the settings dialog, the share popup and the recharge dialog
 * all share the system-bar show and hide helpers. init() must bind the bundle before anything
 * reads bookInfo, and saveRecord/closeBook tie the loader's lifetime to onPause and onDestroy.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.BookMenu;
import com.zalratec.qimonthreader.been.OrderInfo;
import com.zalratec.qimonthreader.been.share.SocializeShare;
import com.zalratec.qimonthreader.common.AppContext;
import com.zalratec.qimonthreader.contract.book.BookReadContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.listener.ReadActionListener;
import com.zalratec.qimonthreader.presenter.book.BookReadPresenter;
import com.zalratec.qimonthreader.ui.user.activity.LoginActivity;
import com.zalratec.qimonthreader.utils.CollectionManager;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.DisplayUtil;
import com.zalratec.qimonthreader.utils.LightUtils;
import com.zalratec.qimonthreader.utils.ReadSettingManager;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.zalratec.qimonthreader.utils.SocializeShareUtils;
import com.zalratec.qimonthreader.utils.SystemBarUtils;
import com.zalratec.qimonthreader.widget.BookReadPopWinShare;
import com.zalratec.qimonthreader.widget.LoadingContentView;
import com.zalratec.qimonthreader.widget.dialog.ReadReChargeDialog;
import com.zalratec.qimonthreader.widget.dialog.ReadSettingDialog;
import com.zalratec.qimonthreader.widget.readpage.PageLoader;
import com.zalratec.qimonthreader.widget.readpage.PageView;
import com.zalratec.qimonthreader.widget.readpage.ReadLineSpace;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.List;

public class BookReadActivity extends BaseActivity<BookReadPresenter> implements View.OnClickListener, BookReadContract.View, ReadActionListener, UMShareListener {
    private static final String TAG = "ReadActivity";

    /**
     * Filled by AutoBundle.bind in init; every later use of bookId, bookName or webface relies on
     * that bind having run first.
     */
    @AutoBundleField
    BookInfo bookInfo;

    /**
     * When a result comes back with this request code, the stored read settings are re-read and
     * only the changed ones are applied to the loader.
     */
    public static final int REQUEST_MORE_SETTING = 1;
    public static final int REQUEST_MENU = 2;
    /**
     * Assigned in the instance initializer block below, which runs during construction, so it is
     * non-null by the time init registers it.
     */
    private BroadcastReceiver mReceiver;
    private PageLoader mPageLoader;
    private ReadSettingManager readSettingManager;
    private ReadSettingDialog mSettingDialog;
    private ReadReChargeDialog mReChargeDialog;
    private BookReadPopWinShare bookReadPopWinShare;
    private boolean isRegistered = false;
    private boolean isNightMode = false;
    private boolean isFullScreen = false;
    public String fontName;
    /**
     * These cached settings let onActivityResult compare old values with stored ones and call the
     * costly loader updates only on a change.
     */
    private int readPageMode;
    private int readLineSpace;
    /**
     * Optional chapter id to open at; any value of 0 or less makes refreshBookMenus call openBook
     * without a menu id.
     */
    @AutoBundleField(required = false)
    public int book_detail_menuid = 0;
    /**
     * Set true on every resume and cleared by hasNoNextPage, so reaching the last page opens the
     * finish screen at most once per resume.
     */
    private boolean skipToReadFinish = false;
    /**
     * Tells addBookShelfSuccess whether to close the screen (back-press path) or only show a toast
     * (popup path).
     */
    private boolean isFinish = false;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;

    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    @BindView(R.id.progressbarView1)
    LoadingContentView loadingContentView;
    @BindView(R.id.readMenuBtn)
    ImageView readMenuBtn;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_read;
    }

    /**
     * Gate for requestOrder: set false when an order request starts and reset to true by each
     * order callback or onError, so repeated requests for locked chapters don't pile up while one
     * is in flight.
     */
    private boolean isShowRechargeDialog = true;
    private CommonDialog readerDialog;


    @Override
    public void init() {
        // Must run first: bookInfo is null until AutoBundle copies the intent extras into the
        // annotated fields.
        AutoBundle.bind(this);
        CollectionManager.getInstance().setRecentReadingTime("" + bookInfo.bookId);
        // The PageLoader is owned by the page view and shared with the settings dialog, so changes
        // the dialog makes reach the same loader.
        mPageLoader = mPvPage.getPageLoader(false, loadingContentView, this);
        mSettingDialog = new ReadSettingDialog(this, mPageLoader);
        readSettingManager = ReadSettingManager.getInstance();
        bookReadPopWinShare = new BookReadPopWinShare(this, this);
        //读取屏幕相关设置
        isNightMode = readSettingManager.isNightMode(this);
        // Only updates the night-mode button's label and icon to match the stored flag read just
        // above.
        toggleNightMode();
        isFullScreen = readSettingManager.isFullScreen(this);
        readPageMode = readSettingManager.getPageMode(this);
        readLineSpace = ReadLineSpace.getLineSpaceCount(this, readSettingManager.getReadLineSpace(this));
        fontName = readSettingManager.getReadFont(this);
        // Battery and minute-tick broadcasts feed the loader's status line; the receiver is
        // unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // 接收者需要动态注册
        registerReceiver(mReceiver, intentFilter);
        // 初始化屏幕亮度
        if (readSettingManager.isBrightnessAuto(this)) {
            // Auto brightness hands control back to the system; otherwise the stored manual level
            // is applied to this window.
            LightUtils.openSystemLight(this);
        } else {
            LightUtils.setBrightness(this, readSettingManager.getBrightness(this));
        }
        //不息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initTopMenu();
        initClick();
    }

    @Override
    public void requestData() {
        // First chapter-list load: empty menu id and false flag, unlike the reloads in onNewIntent
        // and refreshOrderSuccess.
        mPresenter.requestBookMenus(UserDbUtil.getEcryptUid(), bookInfo.bookId + "", "", false);
    }

    /**
     * Shows the mode the button would switch to, so night mode shows the day label and morning
     * icon.
     */
    private void toggleNightMode() {
        if (isNightMode) {
            mTvNightMode.setText(R.string.mode_day);
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_read_menu_morning);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            mTvNightMode.setText(R.string.mode_night);
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_read_menu_night);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * 初始化顶部菜单
     */
    private void initTopMenu() {
        // From KitKat on the status bar is made transparent, so the top bar is padded by the
        // status-bar height to keep its content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAblTopMenu.setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0);
        }
        readMenuBtn.setImageResource(R.mipmap.icon_book_read_add);
        // Selected state means the popup is closed and the add icon is shown; onMenuClick and the
        // popup's dismiss listener keep icon and state in step.
        readMenuBtn.setSelected(true);
        // Posted so the bars are hidden from the page view's message queue after init has
        // finished, not during it.
        mPvPage.post(new Runnable() {
            @Override
            public void run() {
                hideSystemBar();
            }
        });
        toolbar.setTitle("");
        titleTv.setText(bookInfo.bookName);
        SystemBarUtils.transparentStatusBar(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from another screen always starts with menus, share popup and recharge
        // dialog closed.
        hideReadMenu();
        if (bookReadPopWinShare != null && bookReadPopWinShare.isShowing()) {
            bookReadPopWinShare.dismiss();
        }
        if (mReChargeDialog != null && mReChargeDialog.isShowing()) {
            mReChargeDialog.dismiss();
        }
        skipToReadFinish = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the reading position each time the screen leaves the foreground.
        mPageLoader.saveRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        // Unregisters first so no broadcast reaches the loader after closeBook.
        mPageLoader.closeBook();
    }


    @Override
    public void onBackPressed() {
        // Order of checks: a visible menu is collapsed (except in full screen, where back goes on
        // to exit); the settings dialog is only checked when the menu is hidden.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            //非全屏下才收缩，全屏下直接退出
            if (!readSettingManager.isFullScreen(this)) {
                toggleMenu(true);
                return;
            }
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return;
        }

        if (mReChargeDialog != null && mReChargeDialog.isShowing()) {
            mReChargeDialog.dismiss();
        }
        // A book not yet on the shelf gets a non-cancelable prompt: dialog type 4098 adds it with
        // isFinish set so addBookShelfSuccess closes the screen, and type 65537 closes at once.
        if (!CollectionManager.getInstance().isCollection(bookInfo.bookId + "")) {
            readerDialog = new CommonDialog(this, 1, getString(R.string.downapp_04_str), getString(R.string.addBookCollectTip), new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(int type) {
                    readerDialog.dismiss();
                    switch (type) {
                        case 4098:
                            showLoadingDialog();
                            isFinish = true;
                            mPresenter.requestAddBookShelf(UserDbUtil.getEcryptUid(), bookInfo.bookId);
                            break;
                        case 65537:
                            finish();
                            break;
                    }
                }
            });
            readerDialog.show();
            readerDialog.setCancelable(false);
        } else {
            super.onBackPressed();
        }

    }

    @OnClick({R.id.readMenuBtn, R.id.ivBackBtn, R.id.readShareBtn, R.id.read_tv_pre_chapter, R.id.read_tv_next_chapter, R.id.read_tv_category, R.id.read_tv_night_mode, R.id.read_tv_setting})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackBtn:
                onBackPressed();
                break;
            case R.id.readShareBtn:
                // Sharing needs the cover image URL, which createSocializeShare uses as the share
                // image.
                if (bookInfo.webface != null) {
                    SocializeShareUtils.share(this, createSocializeShare(bookInfo), this);
                } else {
                    showToast(R.string.sharefail);
                }
                break;
            case R.id.readMenuBtn:
                // A second tap on the button closes an open popup; otherwise the icon flips and
                // the popup opens.
                if (bookReadPopWinShare.isShowing()) {
                    bookReadPopWinShare.dismiss();
                } else {
                    if (readMenuBtn.isSelected()) {
                        readMenuBtn.setImageResource(R.mipmap.icon_read_menu);
                        readMenuBtn.setSelected(false);
                    } else {
                        readMenuBtn.setImageResource(R.mipmap.icon_book_read_add);
                        readMenuBtn.setSelected(true);
                    }
                    // Listeners are attached on each open; the dismiss listener restores the add
                    // icon and selected state however the popup closes.
                    bookReadPopWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {//失去焦点
                                bookReadPopWinShare.dismiss();
                            }
                        }
                    });
                    bookReadPopWinShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            readMenuBtn.setImageResource(R.mipmap.icon_book_read_add);
                            readMenuBtn.setSelected(true);
                        }
                    });
                    bookReadPopWinShare.setFocusable(true);
                    // Drops the popup below the button, offset by a quarter of the action-bar
                    // height, e.g. 14 px for a 56 px bar.
                    bookReadPopWinShare.showAsDropDown(readMenuBtn, 0, DisplayUtil.getActionBarHeight(this) / 4);
                    bookReadPopWinShare.update();
                }
                break;
            case R.id.read_tv_pre_chapter:
                mPageLoader.skipPreChapter();
                break;

            case R.id.read_tv_next_chapter:
                mPageLoader.skipNextChapter();
                break;

            case R.id.read_tv_setting:
                // Passing false leaves the system bars visible while the settings dialog is up;
                // its dismiss listener hides them again.
                toggleMenu(false);
                mSettingDialog.show();
                break;
            case R.id.read_tv_category:
                toggleMenu(true);
                // The menu screen returns the picked chapter in the "pos" extra, which
                // onActivityResult handles under REQUEST_MENU.
                startActivityForResult(BookMenuActivityAutoBundle.createIntentBuilder(bookInfo.bookId,bookInfo.bookName,BookMenuActivity.SOURCE_BOOK_READ).build(this), REQUEST_MENU);
                overridePendingTransition(R.anim.push_left_in,R.anim.alpha_out);
                break;
            case R.id.read_tv_night_mode:
                // Flips the flag, redraws the pages in the new mode, then updates the button label
                // to match.
                isNightMode = !isNightMode;
                mPageLoader.setNightMode(isNightMode);
                toggleNightMode();
                break;

        }
    }


    private void initClick() {
        mPageLoader.setOnPageChangeListener(
                new PageLoader.OnPageChangeListener() {
                    @Override
                    public void onChapterChange(int pos) {
                        // 页面状态为加载中(1)或出错(3)时禁用进度条
                        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                                || mPageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                            mSbChapterProgress.setEnabled(false);
                        }
                    }

                    @Override
                    public void onLoadChapter(List<BookMenu> chapters, int pos) {
                        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                                || mPageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                            mSbChapterProgress.setEnabled(false);
                        }
                        // Resets the progress and requests content for each chapter that is free
                        // or already bought; locked VIP chapters are skipped. The true flag goes
                        // only to index 0, and only when that chapter is not locked.
                        mTvPageTip.setVisibility(View.GONE);
                        mSbChapterProgress.setProgress(1);
                        for (int i = 0; i < chapters.size(); i++) {
                            if (chapters.get(i).isVip == 1 && chapters.get(i).hasOrder != 1) {
                                //VIP章节
                                continue;
                            } else {
                                //非VIP章节
                                if (i == 0) {
                                    mPresenter.requestBookContent(UserDbUtil.getEcryptUid(), bookInfo.bookId + "", chapters.get(i).menuId + "", true);
                                } else {
                                    mPresenter.requestBookContent(UserDbUtil.getEcryptUid(), bookInfo.bookId + "", chapters.get(i).menuId + "", false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCategoryFinish(List<BookMenu> chapters) {
                    }

                    @Override
                    public void onPageCountChange(int count) {
                        mSbChapterProgress.setEnabled(true);
                        // A new page count restarts the bar at its first position, since progress
                        // is 1-based.
                        mSbChapterProgress.setProgress(1);
                    }

                    @Override
                    public void onPageChange(final int count, final int pos) {
                        // Max is the page count and progress is the 0-based pos plus one, e.g.
                        // count 10 and pos 0 give progress 1 of 10. The progress is posted so it
                        // is set after the new max is in place.
                        mSbChapterProgress.setMax(count);
                        mSbChapterProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                mSbChapterProgress.setProgress(pos + 1);
                            }
                        });
                    }
                }
        );
        mSbChapterProgress.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The "current/total" tip is only shown while the bottom menu is open;
                        // progress 0 is shown as 1, so with max 12 it reads "1/12".
                        if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                            //显示标题
                            int pos = progress != 0 ? progress : progress + 1;
                            mTvPageTip.setText((pos) + "/" + mSbChapterProgress.getMax());
                            mTvPageTip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int pos = mSbChapterProgress.getProgress();
                        // getPagePos and skipToPage use a 0-based index: progress 5 is index 4,
                        // and progress 0 is index 0.
                        if ((pos != 0 ? pos - 1 : 0) != mPageLoader.getPagePos()) {
                            mPageLoader.skipToPage(pos != 0 ? pos - 1 : 0);
                        }
                        mTvPageTip.setVisibility(View.GONE);
                    }
                }
        );

        //点击事件
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // Returns false when the tap only closed a menu or the settings dialog, and true
                // when nothing was open.
                return !hideReadMenu();
            }

            @Override
            public void center() {
                toggleMenu(true);
            }

            @Override
            public boolean prePage() {
                // Both page turns are always allowed; the menu state plays no part here.
                return true;
            }

            @Override
            public boolean nextPage() {
                return true;
            }

            @Override
            public void cancel() {

            }
        });
        // A tap released on the loading or error view toggles the menu; returning false lets the
        // view still handle the event.
        loadingContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toggleMenu(true);
                }
                return false;
            }
        });
        // The dialog is shown with system bars visible, so they are hidden again whenever it
        // closes.
        mSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideSystemBar();
            }
        });
    }

    /**
     * 音量键翻页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When volume-key paging is off, or for any other key, the event goes to the default
        // handling, so the volume keys change volume as usual.
        boolean isVolumeTurnPage = ReadSettingManager.getInstance().isVolumeTurnPage(this);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isVolumeTurnPage) {
                    // The loader's result is returned as whether the key press was consumed.
                    return mPageLoader.autoPrevPage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    return mPageLoader.autoNextPage();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen may have shown the status bar, so it is hidden again first.
        SystemBarUtils.hideStableStatusBar(this);
        if (requestCode == REQUEST_MORE_SETTING) {
            boolean isFullScreenTemp = readSettingManager.isFullScreen(this);
            int readPageModeTemp = readSettingManager.getPageMode(this);
            int readLineSpaceTemp = ReadLineSpace.getLineSpaceCount(this, readSettingManager.getReadLineSpace(this));
            String fontNameTemp = readSettingManager.getReadFont(this);
            // Full-screen nav-bar state is re-applied on every return, even if the setting did not
            // change.
            if (isFullScreen != isFullScreenTemp) {
                isFullScreen = isFullScreenTemp;
            }
            if (isFullScreen) {
                SystemBarUtils.hideStableNavBar(this);
            } else {
                SystemBarUtils.showStableNavBar(this);
            }
            if (readPageMode != readPageModeTemp) {
                readPageMode = readPageModeTemp;
                mPageLoader.setPageMode(readPageModeTemp);
            }
            if (readLineSpace != readLineSpaceTemp) {
                readLineSpace = readLineSpaceTemp;
                mPageLoader.setReadLineSpace();
            }
            if (!fontNameTemp.equals(fontName)) {
                fontName = fontNameTemp;
                mPageLoader.setPaintFont();
            }
        } else if (requestCode == REQUEST_MENU && resultCode == RESULT_OK) {
            // The returned position is 1-based: pos 3 checks chapter list index 2, and a locked
            // VIP chapter goes to ordering with the same position.
            int position = data.getExtras().getInt("pos");
            if (mPageLoader.getChapterList().get(position - 1).isVip == 1 && mPageLoader.getChapterList().get(position - 1).hasOrder != 1) {
                //VIP章节
                requestOrder(position);
            } else {
                //非VIP章节
                mPageLoader.skipToChapter(position);
            }
        }
    }

    /**
     * Status bar is always hidden; the navigation bar only in full-screen mode, mirroring
     * showSystemBar.
     */
    private void hideSystemBar() {
        SystemBarUtils.hideStableStatusBar(this);
        if (readSettingManager.isFullScreen(this)) {
            SystemBarUtils.hideStableNavBar(this);
        }
    }

    private void showSystemBar() {
        SystemBarUtils.showUnStableStatusBar(this);
        if (readSettingManager.isFullScreen(this)) {
            SystemBarUtils.showUnStableNavBar(this);
        }
    }

    /**
     * Hides the bars, then closes the top menu or else the settings dialog; returns true only if
     * one of them was closed.
     */
    private boolean hideReadMenu() {
        hideSystemBar();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The flag only affects hiding: showing always brings the system bars back, and the page tip
     * is cleared with the menus.
     */
    private void toggleMenu(boolean hideStatusBar) {
        initMenuAnim();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {

            mAblTopMenu.startAnimation(mTopOutAnim);
            mLlBottomMenu.startAnimation(mBottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);
            if (hideStatusBar) {
                hideSystemBar();
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(mTopInAnim);
            mLlBottomMenu.startAnimation(mBottomInAnim);
            showSystemBar();
        }
    }

    private void initMenuAnim() {
        // Loads the four animations once; the null check on the first one guards the whole set.
        if (mTopInAnim != null) return;
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        //退出的速度要快
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A reused instance reads the book from the "bookInfo" extra directly, since
        // AutoBundle.bind only runs in init.
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        titleTv.setText(bookInfo.bookName);
        CollectionManager.getInstance().setRecentReadingTime("" + bookInfo.bookId);
        // Reloads the chapter list for the new book with menu id "1" and a true flag.
        mPresenter.requestBookMenus(UserDbUtil.getEcryptUid(), bookInfo.bookId + "", "1", true);
    }

    @Override
    public void refreshBookMenus(List<BookMenu> bookMenus) {
        hideSystemBar();
        // A null or empty list leaves the loader as it was; otherwise the list is stored on both
        // loader and bookInfo before the book is opened.
        if (bookMenus != null && bookMenus.size() > 0) {
            mPageLoader.setChapterList(bookMenus);
            bookInfo.menuInfoList = bookMenus;
            if (book_detail_menuid > 0) {
                mPageLoader.openBook(bookInfo, book_detail_menuid);
            } else {
                mPageLoader.openBook(bookInfo);
            }
        }
    }

    @Override
    public void updateBookMenus(List<BookMenu> bookMenus, String readMenuId) {
        // Closes the loading dialog started by refreshOrderSuccess before reopening the book.
        hideDialog(true);
        if (bookMenus != null && bookMenus.size() > 0) {
            mPageLoader.setChapterList(bookMenus);
            bookInfo.menuInfoList = bookMenus;
            mPageLoader.openBook(bookInfo);
            // readMenuId is parsed as an int and used to jump to the chapter just reloaded.
            mPageLoader.skipToChapter(Integer.valueOf(readMenuId));
        }
    }

    @Override
    public void refreshBookContent() {
        // 页面状态为加载中(1)时打开章节
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING &&
                mPvPage != null) {
            mPageLoader.openChapter();
        }
    }

    @Override
    public void refreshOrderInfo(OrderInfo orderInfo, String bookId, String menuId) {
        // false keeps the system bars as they are while the recharge dialog opens; its dismiss
        // listener hides them when it closes.
        hideDialog(false);
        isShowRechargeDialog = true;
        mReChargeDialog = new ReadReChargeDialog(this, mPresenter, orderInfo, bookId, menuId);
        mReChargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideSystemBar();
            }
        });
        mReChargeDialog.show();
    }

    @Override
    public void refreshOrderSuccess(String bookId, String menuId) {
        isShowRechargeDialog = true;
        showLoadingDialog();
        // After a purchase the chapter list is reloaded with the bought menu id, and the reply
        // goes through updateBookMenus.
        mPresenter.requestBookMenus(UserDbUtil.getEcryptUid(), bookInfo.bookId + "", menuId, true);
    }

    @Override
    public void refreshOrderFail(String code, String menuId) {
        isShowRechargeDialog = true;
        // Each code resets the order gate; no_money and no_bookCard keep the loading dialog open
        // and ask for order info again, and refreshOrderInfo closes it and shows the recharge
        // dialog.
        switch (code) {
            case "no_data": //章节不存在
                hideDialog(true);
                showToast(R.string.chater_no_exist);
                break;
            case "no_login": //用户未登录
                hideDialog(true);
                CommonUtils.startActivity(BookReadActivity.this, LoginActivity.class);
                break;
            case "order_error": //下单失败,请稍后再试
                hideDialog(true);
                showToast(R.string.order_fail);
                break;
            case "no_money": //余额不足
                //重新下单
                mPresenter.requestOrderInfo(this, UserDbUtil.getEcryptUid(), bookInfo.bookId + "", menuId + "");
                break;
            case "no_bookCard": //余额不足
                //重新下单
                mPresenter.requestOrderInfo(this, UserDbUtil.getEcryptUid(), bookInfo.bookId + "", menuId + "");
                break;
        }
    }

    @Override
    public void addBookShelfSuccess() {
        hideDialog(true);
        if (isFinish) {
            finish();
        } else {
            showToast(R.string.book_have_collected);
        }
    }

    /**
     * Contract error path from the presenter; it also reopens the order gate so a later locked
     * chapter can request again.
     */
    @Override
    public void onError(String msg) {
        hideDialog(true);
        isShowRechargeDialog = true;
        showToast(msg);
    }

    @Override
    public void requestOrder(int readMenuId) {
        // Auto-buy is on when the stored "isAuto" value is 1; "orderType" 0 picks a gold order,
        // any other value a book-card order. Without auto-buy, order info is fetched for the
        // recharge dialog.
        if (isShowRechargeDialog) {
            isShowRechargeDialog = false;
            showLoadingDialog();
            if (SharePreferenceUtils.getInt(BookReadActivity.this, "isAuto", 0) == 1) {
                if (SharePreferenceUtils.getInt(BookReadActivity.this, "orderType", 0) == 0) {
                    mPresenter.requestGoldOrder(BookReadActivity.this, UserDbUtil.getEcryptUid(), bookInfo.bookId + "", readMenuId + "", 3, SharePreferenceUtils.getInt(BookReadActivity.this, "isAuto", 1));
                } else {
                    mPresenter.requestBookCardOrder(BookReadActivity.this, UserDbUtil.getEcryptUid(), bookInfo.bookId + "", readMenuId + "", 3, SharePreferenceUtils.getInt(BookReadActivity.this, "isAuto", 1));
                }
            } else {
                mPresenter.requestOrderInfo(BookReadActivity.this, UserDbUtil.getEcryptUid(), bookInfo.bookId + "", readMenuId + "");
            }
        }
    }

    @Override
    public void hasNoNextPage() {
        //跳至阅读完成页
        if (skipToReadFinish) {
            skipToReadFinish = false;
            startActivity(ReadFinishActivityAutoBundle.createIntentBuilder(bookInfo.bookId, bookInfo.webface, bookInfo.bookName, bookInfo.ftypeName, bookInfo.commentCount, bookInfo.status).build(BookReadActivity.this));
            overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
        }
    }

    @Override
    public void hasNoPrePage() {
        showToast(R.string.no_pre_chapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skipDetailRel:
                // Opens the detail screen and closes the reader only for a positive book id.
                if (bookInfo.bookId > 0) {
                    Intent intent = new Intent(BookReadActivity.this, BookDetailActivity.class);
                    intent.putExtra("bookInfo", bookInfo);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                    finish();
                }
                break;
            case R.id.addBookRel:
                bookReadPopWinShare.dismiss();
                if (CollectionManager.getInstance().isCollection(bookInfo.bookId + "")) {
                    showToast(R.string.book_have_collected);
                } else {
                    // Popup path: isFinish false makes addBookShelfSuccess show a toast and keep
                    // the screen open.
                    isFinish = false;
                    showLoadingDialog();
                    mPresenter.requestAddBookShelf(UserDbUtil.getEcryptUid(), bookInfo.bookId);
                }
                break;
        }
    }

    /**
     * Always closes the loading dialog; also hides the system bars when isHide is true.
     */
    private void hideDialog(boolean isHide) {
        hideLoadingDialog();
        if (isHide)
            hideSystemBar();
    }

    /**
     * ================== 监听电池和时间变化的广播 =================
     */
    {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Battery level from the "level" extra, 0 if absent, goes to the loader; each
                // minute tick makes the loader redraw its time.
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    int level = intent.getIntExtra("level", 0);
                    mPageLoader.updateBattery(level);
                } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                    mPageLoader.updateTime();
                }
            }
        };
    }

    //================================================分享==========================================
    private SocializeShare createSocializeShare(BookInfo bookInfo) {
        // The share text is filled with the book name, the URL with the book id and app channel
        // value, and the image is the cover URL checked by the share button.
        AppContext appContext = AppContext.getInstance();
        String shareTitle = getString(R.string.bookD_ShareTitle);
        String shareText = getString(R.string.bookD_ShareText, bookInfo.bookName);
        String shareUrl = getString(R.string.bookD_ShareUrl, bookInfo.bookId + "", appContext.getChannelValue());
        String shareImageUrl = bookInfo.webface;

        SocializeShare socializeShare = new SocializeShare();
        socializeShare.setTitle(shareTitle);
        socializeShare.setText(shareText);
        socializeShare.setUrl(shareUrl);
        socializeShare.setImageUrl(shareImageUrl);
        return socializeShare;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        String showText = getString(R.string.umengShareSuccess, share_media);
        LogUtils.infoF("showText:%s", showText);
        showToast(showText);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // A message is only added, on a new line, when the throwable has a non-empty one.
        String errorMessage = throwable != null ? throwable.getMessage() : "";
        String showText = getString(R.string.umengShareError, share_media, !TextUtils.isEmpty(errorMessage) ? "\n" + errorMessage : errorMessage);
        showToast(showText);
        LogUtils.infoF("showText:%s", showText);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        String showText = getString(R.string.umengShareCancel, share_media);
        showToast(showText);
        LogUtils.infoF("showText:%s", showText);
    }


}
