// Stand-in for the collection library's network.rx.RxManager, written from the app's callers.
package com.youngmanster.collectionlibrary.network.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Holds a presenter's running requests so they can all be disposed when it is released.
 */
public class RxManager {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void addObserver(DisposableObserver observer) {
        if (observer != null) {
            compositeDisposable.add(observer);
        }
    }

    public void clear() {
        compositeDisposable.clear();
    }
}
