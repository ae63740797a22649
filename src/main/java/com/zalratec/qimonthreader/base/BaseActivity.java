/*
 * Base activity for screens built on the library's presenter activity: it binds views, registers
 * with AppManager for its lifetime and optionally installs a toolbar as the action bar. It also
 * offers toast, loading-dialog and soft-keyboard helpers. onCreate must run before any helper that
 * reads the bound views or titleTv, and onDestroy undoes both the binding and the AppManager
 * registration. The toast and dialog helpers post their work to the UI thread, so they can be
 * called from background threads.
 */
package com.zalratec.qimonthreader.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.common.AppManager;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.youngmanster.collectionlibrary.base.IBaseActivity;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;

public abstract class BaseActivity<T extends BasePresenter> extends IBaseActivity<T> {
    private Unbinder unbinder;
    private Toast toast = null;
    public Toolbar mCommonToolbar;
    private TextView titleTv;
    protected CommonDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound after super.onCreate, so the layout must already be set by then; the Unbinder is
        // kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        // Both lookups may return null: a layout without common_toolbar gets no action bar set
        // here, and setTitleText does nothing without titleTv. setTitle("") blanks the action
        // bar's own title so only titleTv shows text.
        mCommonToolbar = ButterKnife.findById(this, R.id.common_toolbar);
        titleTv = ButterKnife.findById(this, R.id.titleTv);
        if (mCommonToolbar != null) {
            initToolbar(mCommonToolbar);
            setTitle("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置标题标题，若无标题不设置该参数
     */
    protected void setTitleText(String content) {
        if (titleTv != null) {
            CommonUtils.visible(titleTv);
            titleTv.setText(content);
        }
    }

    protected void initToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    protected void showBackButton(@DrawableRes int drawable) {
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(drawable);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow acts like Back, then hides any keyboard; super still runs for every
            // item.
            case android.R.id.home:
                onBackPressed();
                hideKeyboard(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(final String msg) {
        // One Toast is reused, so a new message replaces the one on screen instead of queueing
        // behind it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(BaseActivity.this, msg,
                            Toast.LENGTH_SHORT);
                } else {
                    toast.setText(msg);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
    }

    public void showToast(@StringRes int res) {
        showToast(getString(res));
    }

    public void showLoadingDialog() {
        showLoadingDialog(R.string.load_ing);
    }

    public void showLoadingDialog(@StringRes int res) {
        showLoadingDialog(getString(res));
    }

    public void showLoadingDialog(final String msg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created once with the first message; later calls with a different
                // message reuse it unchanged. Showing is skipped while the activity is finishing.
                if (loadingDialog == null) {
                    loadingDialog = new CommonDialog(BaseActivity.this, 3, msg);
                }
                if (!loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void hideLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads the state directly, not via runOnUiThread, so right after a show or hide posted from
     * another thread it can still report the old state.
     */
    public boolean loadingDialogIsShow() {
        if (loadingDialog != null) {
            return loadingDialog.isShowing();
        }
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     */
    protected void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this activity's focused view even though the InputMethodManager comes from the
        // given context; with no focus nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 切换键盘显示和隐藏
     */
    protected void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
