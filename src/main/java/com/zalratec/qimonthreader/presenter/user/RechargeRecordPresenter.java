/*
 * Loads one page of the account's recharge records and passes the list to the view, following the
 * same path as the consumption-record presenter with a different endpoint and record type.
 */
package com.zalratec.qimonthreader.presenter.user;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.RechargeRecord;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.user.ReChargeRecordContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

/**
 * 功能:充值记录
 */

public class RechargeRecordPresenter extends ReChargeRecordContract.Presenter {
    @Override
    public void requestRechargeRecordData(String encryptId, int pageNum, int pageSize) {
        RequestBuilder<Result<List<RechargeRecord>>> builder = new RequestBuilder<>(new RxObservableListener<Result<List<RechargeRecord>>>(mView) {
            @Override
            public void onNext(Result<List<RechargeRecord>> result) {
                // The content is forwarded without an isSuccess check.
                mView.refreshUI(result.getContent());
            }

        });
        // RechargeRecord is the element type and No_CACHE_LIST makes the reply a list, matching
        // the listener's Result<List<RechargeRecord>>.
        builder.setUrl("User/recharge")
                .setTransformClass(RechargeRecord.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("pn", pageNum)
                .setParam("ps", pageSize)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));

    }
}
