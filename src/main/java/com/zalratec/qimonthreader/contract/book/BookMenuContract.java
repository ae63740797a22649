package com.zalratec.qimonthreader.contract.book;

import com.zalratec.qimonthreader.been.BookMenu;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * The presenter requests a book's menus with the given sort value, and the view receives the
 * resulting list.
 */
public interface BookMenuContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestBookMenus(String bookId, String sort);
    }

    interface View extends BaseView {
        void refreshBookMenus(List<BookMenu> data);
    }
}
