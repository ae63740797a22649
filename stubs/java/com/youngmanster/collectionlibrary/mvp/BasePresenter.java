// Stand-in for the collection library's mvp.BasePresenter, written from the app's callers.
package com.youngmanster.collectionlibrary.mvp;

import com.youngmanster.collectionlibrary.network.rx.RxManager;

/**
 * Created by the library base activity/fragment from their type argument, which then attaches the
 * view and releases the presenter when the screen is destroyed.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;
    public RxManager rxManager = new RxManager();

    public void setV(V view) {
        this.mView = view;
    }

    /**
     * Disposes the requests still running. The view stays set: delayed callbacks may still reach it.
     */
    public void onDestroy() {
        rxManager.clear();
    }
}
