// Stand-in for the collection library's network.rx.RxObservableListener, written from the app's callers.
package com.youngmanster.collectionlibrary.network.rx;

import com.youngmanster.collectionlibrary.mvp.BaseView;
import com.youngmanster.collectionlibrary.network.NetWorkCodeException;

/**
 * Receives the parsed answer of a RequestBuilder request on the main thread. Its type argument is
 * the type the answer is parsed into.
 */
public abstract class RxObservableListener<T> {
    private final BaseView view;

    protected RxObservableListener(BaseView view) {
        this.view = view;
    }

    public abstract void onNext(T t);

    public void onError(NetWorkCodeException.ResponseThrowable e) {
        if (view != null) {
            view.onError(e.getMessage());
        }
    }

    public void onComplete() {
    }
}
