/*
 * Runs the home screen: a three-page pager with a bookshelf fragment and two web fragments, a tab
 * indicator, a toolbar menu, a double-press back exit and an update prompt. init builds the
 * fragments and the pager and reads the installed versionCode into curVersionCode. requestData
 * passes that code to the presenter, which answers through refreshUpdateApp or onError.
 * refreshUpdateApp compares the server's version with curVersionCode, stores the update details in
 * static fields on ReaderApplication, prepares UpdateManager and shows a dialog. curVersionCode
 * stays 0 if requestData runs before init or if the package lookup fails.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiUrl;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.UpdateApp;
import com.zalratec.qimonthreader.common.AppContext;
import com.zalratec.qimonthreader.common.AppManager;
import com.zalratec.qimonthreader.common.ReaderApplication;
import com.zalratec.qimonthreader.common.UpdateManager;
import com.zalratec.qimonthreader.contract.main.IndexContract;
import com.zalratec.qimonthreader.presenter.main.IndexPresenter;
import com.zalratec.qimonthreader.ui.book.adapter.ReaderPagerAdapter;
import com.zalratec.qimonthreader.ui.main.fragment.FragmentBookshelf;
import com.zalratec.qimonthreader.ui.main.fragment.FragmentWebView;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.widget.MainMenuPopupWindow;
import com.zalratec.qimonthreader.widget.ReaderViewPager;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.zhengsr.viewpagerlib.indicator.TabIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 首页
 */
public class IndexActivity extends BaseActivity<IndexPresenter> implements IndexContract.View {

    /**
     * Installed versionCode, read in init; if the lookup throws it stays 0, and then any server
     * version above 0 counts as newer.
     */
    private int curVersionCode;
    @BindView(R.id.indexViewPager)
    public ReaderViewPager indexViewPager;
    @BindView(R.id.line_indicator)
    TabIndicator tabIndicator;
    private List<Fragment> fragmentList;
    /**
     * Tab titles in pager order; they must line up with fragmentList, which is shelf, featured,
     * discover.
     */
    private List<String> mTitle = Arrays.asList("书架", "精品", "发现");
    private MainMenuPopupWindow mainMenuPopupWindow;
    private CommonDialog readerDialog;
    /**
     * Time in milliseconds until which a second back press exits; it starts at 0, so the first
     * press always only warns.
     */
    private long exitDeadline;
    private FragmentBookshelf fragmentBookshelf;
    private FragmentWebView fragmentDiscover, fragmentFeatured;
    @BindView(R.id.rootLl)
    LinearLayout rootLl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void init() {
        //书籍
        fragmentBookshelf = new FragmentBookshelf();
        makeUrl(ApiUrl.URL_DOMAIN, 1);
        //发现
        String discoverUrl = makeUrl("Index/discover", 1);
        //精品
        fragmentFeatured = FragmentWebView.newInstance(makeUrl("Index/jinpin", 1), "fragmentFeatured");
        // Featured and discover both show web pages built by makeUrl with attr=1.
        fragmentDiscover = FragmentWebView.newInstance(discoverUrl, "fragmentDiscover");
        fragmentList = new ArrayList<>();
        // The order of these adds sets the page order and must match mTitle.
        fragmentList.add(fragmentBookshelf);
        fragmentList.add(fragmentFeatured);
        fragmentList.add(fragmentDiscover);
        ReaderPagerAdapter adapter = new ReaderPagerAdapter(this, getSupportFragmentManager(), fragmentList, mTitle);
        indexViewPager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps every page alive on both sides, so no page is
        // torn down when switching tabs.
        indexViewPager.setOffscreenPageLimit(fragmentList.size());
        tabIndicator.setViewPagerSwitchSpeed(indexViewPager, 600);
        // Tapping a tab moves the pager to the same index; the titles and indices come from
        // mTitle.
        tabIndicator.setTabData(indexViewPager, mTitle, new TabIndicator.TabClickListener() {
            @Override
            public void onClick(int index) {
                indexViewPager.setCurrentItem(index);
            }
        });
        mCommonToolbar.setLogo(R.mipmap.ic_menu_logo);
        mainMenuPopupWindow = new MainMenuPopupWindow(this);
        try {
            // On NameNotFoundException only the stack trace is printed and curVersionCode keeps
            // its old value.
            curVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化 地址
     *
     * @param url      地址
     * @param attr attr 参数
     * @return 地址
     */
    private String makeUrl(String url, int attr) {
        // The domain is always prepended, so url must be a path relative to it; for example,
        // makeUrl("Index/discover", 1) gives URL_DOMAIN + "Index/discover?attr=1".
        return String.format(Locale.getDefault(), "%s%s?attr=%d", ApiUrl.URL_DOMAIN, url, attr);
    }

    @Override
    public void requestData() {
        // The presenter reports back through refreshUpdateApp or onError.
        mPresenter.requestUpdateApp(curVersionCode);
        mPresenter.requestWelcomeRecommend(AppContext.getInstance().getChannelValue());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                CommonUtils.startActivity(IndexActivity.this, SearchHistoryActivity.class);
                break;
            case R.id.action_gif:
                // Opens the web activity on the domain's User/fuli page, with the menu item's
                // label as the title; the builder carries both as intent extras.
                startActivity(ReaderWebActivityAutoBundle.createIntentBuilder(ApiUrl.URL_DOMAIN + "User/fuli")
                        .title(getString(R.string.action_gif)).build(this));
                break;
            case R.id.action_more:
                mainMenuPopupWindow.showPopWin(mCommonToolbar);
                break;
        }
        // The super result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Trace: a press at t=10000 with deadline 0 only toasts and sets the deadline to 12000; a
        // press at 11500 exits; a press at 12500 would toast again and move the deadline to 14500.
        if (System.currentTimeMillis() > exitDeadline) {
            this.showToast("再按一次即可退出");
        } else {
            super.onBackPressed();
            // After this activity finishes, the whole app is closed through AppManager.
            AppManager.getAppManager().App_Exit();
        }
        // Runs after both branches, so every press restarts the two-second window.
        exitDeadline = System.currentTimeMillis() + 2000;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; the pager then goes back to the
        // bookshelf tab.
        setIntent(intent);
        indexViewPager.setCurrentItem(0);
    }

    @Override
    public void refreshUpdateApp(UpdateApp updateApp) {
        hideLoadingDialog();
        // When updateApp is null or not newer than curVersionCode, only the loading dialog is
        // hidden.
        if (updateApp != null && curVersionCode < updateApp.getVersionCode()) {
            // The update details are published in static fields on ReaderApplication and then
            // handed to UpdateManager below.
            ReaderApplication.APK_READ_INSTALL = true;
            ReaderApplication.APK_READ_INSTALL_URL = updateApp.getDownloadUrl();
            ReaderApplication.APK_READ_INSTALL_MSG = updateApp.getUpdateLog();
            ReaderApplication.APK_READ_INSTALL_CODE = updateApp.getVersionCode();
            // Any earlier update dialog is dismissed first, so repeated callbacks don't stack
            // dialogs.
            if (readerDialog != null) {
                readerDialog.dismiss();
            }
            final UpdateManager updateManager = UpdateManager.getUpdateManager();
            updateManager.checkApp(IndexActivity.this, rootLl);
            updateManager.setApkUrl(ReaderApplication.APK_READ_INSTALL_URL, ReaderApplication.APK_READ_INSTALL_MSG, ReaderApplication.APK_READ_INSTALL_CODE, true);
            readerDialog = new CommonDialog(IndexActivity.this, 1, getString(R.string.version_update), ReaderApplication.APK_READ_INSTALL_MSG,
                    new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(int type) {
                            // This branch closes the dialog; when is_coerce equals 1 it also
                            // finishes the activity and exits the app, so the old version can't be
                            // kept in use.
                            if (type == 65537) {
                                readerDialog.dismiss();
                                //是否强制更新
                                if (updateApp.getIs_coerce() == 1) {
                                    IndexActivity.super.onBackPressed();
                                    AppManager.getAppManager().App_Exit();
                                }

                            } else if (type == 4098) {
                                // The other button hands over to the download dialog of the
                                // UpdateManager prepared above.
                                readerDialog.dismiss();
                                updateManager.showDownloadDialog();
                            }
                        }
                    });
            readerDialog.show();
        }
    }

    @Override
    public void onError(String s) {
        // Failures hide the loading dialog and show the message text as a toast.
        hideLoadingDialog();
        showToast(s);
    }


    /**
     * Passing true stops the pager from intercepting the current touch stream, so an inner view
     * can take horizontal drags; passing false restores normal paging.
     */
    public void pagerRequestDisallowInterceptTouchEvent(boolean isDisallow) {
        indexViewPager.requestDisallowInterceptTouchEvent(isDisallow);
    }
}
