/*
 * Sends three list requests for the search result screen: a paged book search, adding a book to
 * the collection, and removing one. Each builds a GET RequestBuilder with the common base
 * parameters, encryptId and its own parameters, maps the response to BookInfo, and hands it to
 * rxManager. A failure reaches mView.onError with the server's message. The add and delete
 * callbacks both replace CollectionManager's list with the list the server returns, then ask the
 * view to refresh the bookshelf.
 */
package com.zalratec.qimonthreader.presenter.main;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.main.SearchResultContract;
import com.zalratec.qimonthreader.utils.CollectionManager;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class SearchResultPresenter extends SearchResultContract.Presenter{

    @Override
    public void requestSearchBookInfos(String encryptId, String key, int pn, int ps) {
        RequestBuilder builder = new RequestBuilder(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> result) {
                // An unsuccessful result still arrives through onNext, so its message has to be
                // forwarded here explicitly.
                if (result.isSuccess()){
                    mView.refreshUI(result.getContent());
                }else{
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        builder.setUrl("Search/searchList")
                .setTransformClass(BookInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("key",key)
                .setParam("encryptId",encryptId)
                .setParam("pn",pn)
                .setParam("ps",ps)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * 书籍收藏列表,通过接口更新数据
     */
    @Override
    public void requestAddBookShelf(String encryptId, int book_id) {
        // The reply is a whole BookInfo list, which becomes the new collection rather than a
        // single added entry.
        RequestBuilder builder = new RequestBuilder(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> result) {
                if (!result.isSuccess()) {
                    mView.onError(result.getErrorMsg());
                } else {
                    /**刷新收藏书籍list*/
                    CollectionManager.getInstance().refreshCollectionList(result.getContent());
                    // Called only after the collection list has been replaced, so the shelf
                    // refresh comes after the update.
                    mView.refreshBookShelfDataUI();
                }
            }
        });
        builder.setUrl("BookCollect/addBookCollect")
                .setTransformClass(BookInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId",encryptId)
                .setParam("book_id",book_id)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Same flow as requestAddBookShelf but against BookCollect/delBookCollect, and the returned
     * list again replaces the stored collection.
     */
    @Override
    public void requestDeleteBookShelf(String encryptId, int book_id) {
        RequestBuilder builder = new RequestBuilder(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> result) {
                if (!result.isSuccess()) {
                    mView.onError(result.getErrorMsg());
                } else {
                    /**刷新收藏书籍list*/
                    CollectionManager.getInstance().refreshCollectionList(result.getContent());
                    mView.refreshBookShelfDataUI();
                }
            }
        });
        builder.setUrl("BookCollect/delBookCollect")
                .setTransformClass(BookInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId",encryptId)
                .setParam("book_id",book_id)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
