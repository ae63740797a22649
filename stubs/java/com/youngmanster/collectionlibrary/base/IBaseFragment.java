// Stand-in for the collection library's base.IBaseFragment, written from the app's callers.
package com.youngmanster.collectionlibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;

/**
 * Inflates getLayoutId() into mainView, creates the presenter named by the subclass's type argument,
 * runs init() then requestData() after onCreateView has returned, and releases the presenter on destroy.
 */
public abstract class IBaseFragment<T extends BasePresenter> extends Fragment {
    public T mPresenter;
    protected View mainView;

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void requestData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DataManager.init(context.getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = PresenterFactory.create(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(getLayoutId(), container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
