/*
 * Requests the category list with only the shared base parameters. It asks for
 * DEFAULT_CACHE_MODEL, parses the response into BookDetail, and hands the observer from the
 * RETROFIT DataManager to rxManager.
 */
package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookDetail;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.ClassifyContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class ClassifyPresenter extends ClassifyContract.Presenter {
    @Override
    public void requestClassify() {
        RequestBuilder<Result<BookDetail>> request = new RequestBuilder<>(new RxObservableListener<Result<BookDetail>>(mView) {
            @Override
            public void onNext(Result<BookDetail> baseResult) {
                // refreshUI takes no argument here, so the parsed content is not passed to the
                // view. It is only printed by the next line.
                mView.refreshUI();
                System.out.println(baseResult.toString());
            }
        });
        request.setUrl("Book/typeList")
                .setTransformClass(BookDetail.class)//数据对应实体
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.DEFAULT_CACHE_MODEL)
                .setRequestParam(ApiClient.getRequiredBaseParam());//设置公共参数
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }
}
