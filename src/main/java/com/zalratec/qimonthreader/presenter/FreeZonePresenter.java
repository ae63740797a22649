/*
 * Loads the data for the free section for a given attr value and passes it to the view.
 * requestFreeData parses the response as one FreeZone object, not a list, and asks for
 * DEFAULT_CACHE_MODEL. Its listener, bound to mView, forwards the content to refreshUi without an
 * isSuccess check, and the observer from the RETROFIT DataManager is handed to rxManager.
 */
package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.FreeZone;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.FreeZoneContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class FreeZonePresenter extends FreeZoneContract.Presenter {
    @Override
    public void requestFreeData(int attr) {
        RequestBuilder<Result<FreeZone>> request = new RequestBuilder<>(new RxObservableListener<Result<FreeZone>>(mView) {
            @Override
            public void onNext(Result<FreeZone> baseResult) {
                mView.refreshUi(baseResult.getContent());
            }
        });
        request.setUrl("Index/freeIndex")
                .setTransformClass(FreeZone.class)//数据对应实体
                .setRequestParam(ApiClient.getRequiredBaseParam())//设置公共参数
                .setParam("attr", attr)
                       .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.DEFAULT_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }

}
