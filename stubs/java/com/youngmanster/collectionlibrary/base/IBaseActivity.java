// Stand-in for the collection library's base.IBaseActivity, written from the app's callers.
package com.youngmanster.collectionlibrary.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;

/**
 * Sets the layout, creates the presenter named by the subclass's type argument, runs init() then
 * requestData() once the whole onCreate chain has finished, and releases the presenter on destroy.
 */
public abstract class IBaseActivity<T extends BasePresenter> extends AppCompatActivity {
    public T mPresenter;

    /**
     * 0 means the activity sets no content view.
     */
    public abstract int getLayoutId();

    public abstract void init();

    public abstract void requestData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataManager.init(getApplicationContext());
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        mPresenter = PresenterFactory.create(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        init();
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
