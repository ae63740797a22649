/*
 * Loads the banner recommendation for the account page and passes it to the view.
 */
package com.zalratec.qimonthreader.presenter.user;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.MyAccountRecommendInfo;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.user.MyAccountContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class MyAccountPresenter extends MyAccountContract.Presenter {
    @Override
    public void requestRecommend() {
        RequestBuilder<Result<MyAccountRecommendInfo>> builder = new RequestBuilder<>(new RxObservableListener<Result<MyAccountRecommendInfo>>(mView) {
            @Override
            public void onNext(Result<MyAccountRecommendInfo> result) {
                // isSuccess is not checked, so the view gets the content of any Result.
                mView.refreshRecommend(result.getContent());
            }

        });
        builder.setUrl("User/bannerRecommend")
                .setTransformClass(MyAccountRecommendInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
