/*
 * Keeps the bookshelf screen in step with the server's collection, using the same reply handling
 * for reading the list and for deleting an entry.
 */
package com.zalratec.qimonthreader.presenter.book;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.book.BookShelfContract;
import com.zalratec.qimonthreader.utils.CollectionManager;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

/**
 * Both the list request and the delete request reply with a BookInfo list. Each successful reply is
 * passed to CollectionManager, and then the shelf UI is refreshed; a failed one goes to onError.
 */
public class BookShelfPresenter extends BookShelfContract.Presenter {

    /**
     * Fetches the collection for the user identified by encryptId; no book id is sent.
     */
    @Override
    public void requestBookData(String encryptId) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> entry) {
                if (!entry.isSuccess()) {
                    mView.onError(entry.getErrorMsg());
                } else {
                    // The list reaches CollectionManager before refreshBookListUI runs. The view
                    // callback itself carries no data.
                    CollectionManager.getInstance().refreshCollectionList(entry.getContent());
                    mView.refreshBookListUI();
                }
            }
        });
        // Only encryptId is added to the base parameters for this request.
        builder.setUrl("BookCollect/bookCollectList").setTransformClass(BookInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Sends one book id as book_id. The reply is expected to be a BookInfo list, not a single
     * status, since it goes through the same handler as the list request.
     */
    @Override
    public void deleteBookData(String encryptId, String bookId) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> entry) {
                // The delete reply is handled exactly like the list request, so the shelf shows
                // the list the server returns.
                if (!entry.isSuccess()) {
                    mView.onError(entry.getErrorMsg());
                } else {
                    CollectionManager.getInstance().refreshCollectionList(entry.getContent());
                    mView.refreshBookListUI();
                }
            }
        });
        // The request shape matches requestBookData apart from the endpoint and the extra book_id
        // key.
        builder.setUrl("BookCollect/delBookCollect").setTransformClass(BookInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("book_id", bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        // Registered with rxManager like the list request above.
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
