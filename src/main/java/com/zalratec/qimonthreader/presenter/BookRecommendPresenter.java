/*
 * Fetches a recommended book list filtered by an attr string and hands it to the view.
 * requestBookRecommend builds the request with a listener bound to mView that forwards
 * getContent() to refreshUI, sets the parameters, and passes the observer from the RETROFIT
 * DataManager to rxManager.
 */
package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.BookRecommendContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class BookRecommendPresenter extends BookRecommendContract.Presenter {

    @Override
    public void requestBookRecommend(String attr) {
        RequestBuilder<Result<List<BookInfo>>> request = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> baseResult) {
                mView.refreshUI(baseResult.getContent());
            }
        });
        // This is the same endpoint as the book-keyed recommendation calls. Only attr is sent,
        // with no book id or paging, and No_CACHE_LIST is requested.
        request.setUrl("Book/bookRecommendList")
                .setTransformClass(BookInfo.class)//数据对应实体
                .setRequestParam(ApiClient.getRequiredBaseParam())//设置公共参数
                .setParam("attr", attr)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }
}
