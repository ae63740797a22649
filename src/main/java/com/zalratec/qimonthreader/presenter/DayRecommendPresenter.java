/*
 * Fetches today's recommended reading list and passes it to the view. requestDayRecommend sends
 * only the shared base parameters and parses the response into BookInfo items with
 * DEFAULT_CACHE_LIST. Its listener, bound to mView, forwards the content to refreshUI without
 * checking isSuccess, and the observer from the RETROFIT DataManager goes to rxManager.
 */
package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.DayRecommendContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

//每日推荐
public class DayRecommendPresenter extends DayRecommendContract.Presenter {
    @Override
    public void requestDayRecommend() {
        RequestBuilder<Result<List<BookInfo>>> request = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> baseResult) {
            mView.refreshUI(baseResult.getContent());
            }
        });
        request.setUrl("Index/readToday")
                .setTransformClass(BookInfo.class)//数据对应实体
                .setRequestParam(ApiClient.getRequiredBaseParam())//设置公共参数
        .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.DEFAULT_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));

    }
}
