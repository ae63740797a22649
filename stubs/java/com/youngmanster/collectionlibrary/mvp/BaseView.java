// Stand-in for the collection library's mvp.BaseView, written from the app's callers.
package com.youngmanster.collectionlibrary.mvp;

/**
 * The one thing every view of a presenter must take: a readable error message.
 */
public interface BaseView {
    void onError(String msg);
}
