package com.zalratec.qimonthreader.contract.book;

import com.zalratec.qimonthreader.been.BookMenu;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * The presenter requests a book's menus for the given encryptId, and the view receives the
 * resulting list.
 */
public interface BookMenuContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestBookMenus(String encryptId, String bookId);
    }

    interface View extends BaseView {
        void refreshBookMenus(List<BookMenu> data);
    }
}
