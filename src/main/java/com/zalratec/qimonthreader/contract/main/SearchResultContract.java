package com.zalratec.qimonthreader.contract.main;

import com.zalratec.qimonthreader.been.BookInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface SearchResultContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestSearchBookInfos(String userId, String searchKey, int pageable, int size);

        /**
         * Adding and deleting shelf books both take a flag and both end in refreshBookShelfDataUI,
         * which is kept apart from search results.
         */
        public abstract void requestAddBookShelf(String bookId, int flag);

        public abstract void requestDeleteBookShelf(String bookId, int flag);
    }

    interface View extends BaseView {
        void refreshUI(List<BookInfo> bookInfos);

        void refreshBookShelfDataUI();
    }
}
