package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Comment;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.BookRecommendContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class BookRecommendPresenter extends BookRecommendContract.Presenter {

    @Override
    public void requestBookRecommend() {
        RequestBuilder<Result<List<BookInfo>>> request = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> baseResult) {

            }
        });
        // Only the common parameters are sent. No book id or paging is added to this request.
        request.setUrl("Book/detail")
                .setTransformClass(Comment.class)//数据对应实体
                .setRequestParam(ApiClient.getRequiredBaseParam());//设置公共参数
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }
}
