/*
 * Loads a page of books recommended for a given book and passes them to the view.
 * requestRecommendBooks sends the book id with pn and ps paging plus the shared base parameters,
 * and parses the items into BookInfo. The view's refreshRecommendBooks receives getContent()
 * without an isSuccess check.
 */
package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.book.GuessRecommendContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class GuessRecommendPresenter extends GuessRecommendContract.Presenter {
    @Override
    public void requestRecommendBooks(int bookId, int pageNum, int pageSize) {
        RequestBuilder<Result<List<BookInfo>>> builder = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> result) {
                mView.refreshRecommendBooks(result.getContent());
            }
        });
        // This uses the same endpoint and parameters as BookDetailPresenter.requestRecommend, but
        // with No_CACHE_LIST instead of DEFAULT_CACHE_LIST.
        builder.setUrl("Book/bookRecommendList")
                .setTransformClass(BookInfo.class)//数据对应实体
                .setParam("book_id", bookId)
                .setParam("pn", pageNum)
                .setParam("ps", pageSize)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST)
                .setRequestParam(ApiClient.getRequiredBaseParam());//设置公共参数
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
