/*
 * Fetches a book's chapter directory from Book/directory and hands the list to the view's
 * refreshBookMenus. The request uses a disk-cache request type and a cache file named per book.
 */
package com.zalratec.qimonthreader.presenter.book;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookMenu;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.book.BookMenuContract;
import com.zalratec.qimonthreader.utils.Constants;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class BookMenuPresenter extends BookMenuContract.Presenter {

    @Override
    public void requestBookMenus(String encryptId, String bookId) {
        // Each book gets its own cache file name. For example, bookId 42 gives bookmenu_42.dat
        // under Constants.EXTRA_BOOK_BOOKMENU.
        String fileName = "bookmenu_"+bookId+".dat";
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<List<BookMenu>>>(mView) {
            @Override
            public void onNext(Result<List<BookMenu>> entry) {
                // The content is passed on without checking isSuccess.
                mView.refreshBookMenus(entry.getContent());
            }
        });
        builder.setUrl("Book/directory").setTransformClass(BookMenu.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("book_id", bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.DISK_CACHE_NO_NETWORK_LIST)
                .setFilePathAndFileName(Constants.EXTRA_BOOK_BOOKMENU, fileName);
        // The observer is registered with rxManager, as every request in these presenters is.
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
