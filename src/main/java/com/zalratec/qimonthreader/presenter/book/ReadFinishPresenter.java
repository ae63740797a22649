/*
 * Supplies the end-of-book screen with a page of recommended books and the author's other books,
 * and submits a star rating. The two list requests send book_id, plus paging values for
 * recommendations, on top of the base parameters, while the rating also sends encryptId. List
 * replies reach the view without a success check.
 */
package com.zalratec.qimonthreader.presenter.book;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.book.ReadFinishContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class ReadFinishPresenter extends ReadFinishContract.Presenter {

    /**
     * pn and ps are sent as given, with no range check here.
     */
    @Override
    public void requestRecommendBooks(String bookId, int pn, int ps) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView){
            @Override
            public void onNext(Result<List<BookInfo>> entry) {
                // getContent is passed on even for a failed reply, so the view gets whatever list
                // the reply holds.
                mView.refreshRecommendBooks(entry.getContent());

            }
        });
        // Unlike the reader presenters, these requests call setRequestParam last, after the
        // book-specific keys.
        builder.setUrl("Book/bookRecommendList").setTransformClass(BookInfo.class)
                .setParam("book_id", bookId)
                .setParam("pn", pn)
                .setParam("ps", ps)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST)
                .setRequestParam(ApiClient.getRequiredBaseParam());
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Only book_id identifies this request; no author value is sent.
     */
    @Override
    public void requestAuthorBooks(String bookId) {

        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView){
            @Override
            public void onNext(Result<List<BookInfo>> entry) {
                // As with recommendations, the list goes to the view without checking isSuccess.
                mView.refreshAuthorBooks(entry.getContent());
            }
        });
        builder.setUrl("Book/authorBookList").setTransformClass(BookInfo.class)
                .setParam("book_id", bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST)
                .setRequestParam(ApiClient.getRequiredBaseParam());
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * star is passed through unchecked. refreshAddBookScore gets one string either way: the reply
     * content on success or the error message on failure. Its argument alone does not show which
     * case occurred.
     */
    @Override
    public void requestAddBookScore(String encryptId, String bookId, int star) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView){
            @Override
            public void onNext(Result<String> entry) {
                if(entry.isSuccess()) {
                    mView.refreshAddBookScore(entry.getContent());
                } else {
                    mView.refreshAddBookScore(entry.getErrorMsg());
                }
            }
        });

        builder.setUrl("Book/addBookScore").setTransformClass(String.class)
                .setParam("encryptId", encryptId)
                .setParam("book_id", bookId)
                .setParam("star", star)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL)
                .setRequestParam(ApiClient.getRequiredBaseParam());
        // The rating request is registered with rxManager like the list requests.
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
