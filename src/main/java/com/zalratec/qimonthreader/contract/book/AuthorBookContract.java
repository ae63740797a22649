/*
 * Pairs a presenter that requests a book list by an int id with a view that receives the resulting
 * BookInfo list to redraw its list.
 */
package com.zalratec.qimonthreader.contract.book;

import com.zalratec.qimonthreader.been.BookInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface AuthorBookContract {
    abstract class Presenter extends BasePresenter<AuthorBookView> {
        public abstract void requestBookList(int id);
    }

    interface AuthorBookView extends BaseView {
        void refreshBookListUI(List<BookInfo> bookInfos);
    }
}
