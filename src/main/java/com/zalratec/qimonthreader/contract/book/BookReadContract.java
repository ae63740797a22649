/*
 * Covers reading a book: the presenter loads menus and chapter content, fetches order info, places
 * card or gold orders and adds the book to the shelf, and the view has a callback for each result.
 * Content requests end in refreshBookContent, which carries no data. Menus come back through
 * refreshBookMenus, or with a readMenuId through updateBookMenus.
 */
package com.zalratec.qimonthreader.contract.book;

import android.content.Context;

import com.zalratec.qimonthreader.been.BookMenu;
import com.zalratec.qimonthreader.been.OrderInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface BookReadContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestBookMenus(String encryptId, String bookId, String readMenuId, boolean isUpdate);

        public abstract void requestBookContent(String encryptId, String bookId, String chapterId, boolean isNotify);

        public abstract void requestOrderInfo(Context context, String encryptId, String bookId, String menuId);

        /**
         * Card and gold orders share their parameters except the count, cardNum or orderNum, and
         * both take the chapter menuId and an int auto value.
         */
        public abstract void requestBookCardOrder(Context context, String encryptId, String bookId, String menuId, int cardNum, int auto);

        public abstract void requestGoldOrder(Context context, String encryptId, String bookId, String menuId, int orderNum, int auto);

        public abstract void requestAddBookShelf(String encryptId, int bookId);
    }

    interface View extends BaseView {
        void refreshBookMenus(List<BookMenu> bookMenuList);

        void updateBookMenus(List<BookMenu> bookMenuList, String readMenuId);

        void refreshBookContent();

        /**
         * Order callbacks carry the menuId so that success and failure can be matched to the
         * chapter they belong to.
         */
        void refreshOrderInfo(OrderInfo data, String bookId, String menuId);

        void refreshOrderSuccess(String result, String menuId);

        void refreshOrderFail(String errorMsg, String menuId);

        void addBookShelfSuccess();
    }
}
