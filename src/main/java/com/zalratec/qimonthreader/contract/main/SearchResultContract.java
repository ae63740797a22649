package com.zalratec.qimonthreader.contract.main;

import com.zalratec.qimonthreader.been.BookInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface SearchResultContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestSearchBookInfos(String encryptId, String searchKey, int pageNum, int pageSize);

        /**
         * Adding and deleting shelf books both take a bookId and both end in refreshBookShelfDataUI,
         * which is kept apart from search results.
         */
        public abstract void requestAddBookShelf(String encryptId, int bookId);

        public abstract void requestDeleteBookShelf(String encryptId, int bookId);
    }

    interface View extends BaseView {
        void refreshUI(List<BookInfo> bookInfos);

        void refreshBookShelfDataUI();
    }
}
