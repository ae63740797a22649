// Stand-in for the collection library's network.rx.RxSubscriber, written from the app's callers.
package com.youngmanster.collectionlibrary.network.rx;

import com.youngmanster.collectionlibrary.network.NetWorkCodeException;

import io.reactivex.observers.DisposableObserver;

/**
 * Maps an Observable's events onto _onNext/_onError/_onComplete, errors turned into readable
 * ResponseThrowables.
 */
public abstract class RxSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        _onError(NetWorkCodeException.handleException(e));
    }

    @Override
    public void onComplete() {
        _onComplete();
    }

    public abstract void _onNext(T t);

    public abstract void _onError(NetWorkCodeException.ResponseThrowable e);

    public abstract void _onComplete();
}
