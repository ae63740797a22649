package com.zalratec.qimonthreader.contract.book;

import android.content.Context;

import com.zalratec.qimonthreader.been.BookMenu;
import com.zalratec.qimonthreader.been.OrderInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface BookReadContract {
    /**
     * The reading-screen presenter covers menus, chapter content, chapter orders and shelf adds,
     * and each one reports back through View.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestBookMenus(String bookId, String sort, String userId, boolean isClickMenu);

        public abstract void requestBookContent(String userId, String bookId, String chapterId, boolean isJump);

        /**
         * The three order requests take a Context in addition to the ids, while the other requests
         * here do not.
         */
        public abstract void requestOrderInfo(Context context, String userId, String bookId, String chapterId);

        public abstract void requestBookCardOrder(Context context, String userId, String bookId, String chapterId, int cardChannel, int originalId);

        public abstract void requestGoldOrder(Context context, String userId, String bookId, String chapterId, int amount, int buyMode);

        public abstract void requestAddBookShelf(String bookId, int flag);
    }

    interface View extends BaseView {
        void refreshBookMenus(List<BookMenu> bookMenuList);

        void updateBookMenus(List<BookMenu> bookMenuList, String chapterId);

        void refreshBookContent();

        /**
         * Order callbacks carry the orderId so that success and failure can be matched to the
         * order they belong to.
         */
        void refreshOrderInfo(OrderInfo data, String chapterId, String orderId);

        void refreshOrderSuccess(String orderId, String status);

        void refreshOrderFail(String orderId, String status);

        void addBookShelfSuccess();
    }
}
