/*
 * Pairs a shelf presenter that loads a user's books by encryptId or deletes one by bookId with a
 * view whose refreshBookListUI receives no data.
 */
package com.zalratec.qimonthreader.contract.book;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

public interface BookShelfContract {
    abstract class Presenter extends BasePresenter<BookShelfView> {
        public abstract void requestBookData(String encryptId);

        public abstract void deleteBookData(String encryptId, String bookId);
    }

    interface BookShelfView extends BaseView {
        void refreshBookListUI();
    }
}
