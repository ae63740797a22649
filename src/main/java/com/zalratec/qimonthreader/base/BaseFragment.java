/*
 * Base fragment for screens built on the library's presenter fragment. It binds views to the view
 * the superclass creates and offers a reusable toast and soft-keyboard helpers.
 */
package com.zalratec.qimonthreader.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.youngmanster.collectionlibrary.base.IBaseFragment;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;

/**
 * description：fragment业务处理基类
 */

public abstract class BaseFragment<T extends BasePresenter> extends IBaseFragment<T> {


    private Unbinder unbinder;
    private Toast toast = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mainView comes from super.onCreateView, so binding must follow that call; the same view
        // is returned.
        unbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views stay bound until onDestroy, not onDestroyView.
        unbinder.unbind();
    }

    public void showToast(final String msg) {
        // Nothing is shown when the fragment has no activity; as in BaseActivity, one Toast is
        // reused so messages replace each other.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(getActivity(), msg,
                                Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(msg);
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            });
        }
    }

    public void showToast(@StringRes int res) {
        showToast(getString(res));
    }





    /**
     * 隐藏软键盘
     *
     * @param context
     */
    protected void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requires an attached activity: getActivity() is dereferenced without a null check, here
        // and in toggleKeyboard.
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 切换键盘显示和隐藏
     */
    protected void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
