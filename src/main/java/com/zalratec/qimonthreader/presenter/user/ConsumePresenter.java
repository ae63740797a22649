/*
 * Loads one page of the account's consumption records and hands the list to the view, with the
 * page chosen by pageNum and pageSize, sent as pn and ps.
 */
package com.zalratec.qimonthreader.presenter.user;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.ConsumeRecord;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.user.ConsumeRecordContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class ConsumePresenter extends ConsumeRecordContract.Presenter {
    @Override
    public void requestConsumeRecordData(String encryptId, int pageNum, int pageSize) {
        RequestBuilder<Result<List<ConsumeRecord>>> builder = new RequestBuilder<>(new RxObservableListener<Result<List<ConsumeRecord>>>(mView) {
            @Override
            public void onNext(Result<List<ConsumeRecord>> result) {
                // isSuccess is not checked here, so refreshUI receives whatever content the Result
                // holds, whether the request succeeded or not.
                mView.refreshUI(result.getContent());
            }

        });
        // The transform class is the element type ConsumeRecord, while No_CACHE_LIST marks the
        // reply as a list; together they yield the Result<List<ConsumeRecord>> the listener
        // expects.
        builder.setUrl("User/consume")
                .setTransformClass(ConsumeRecord.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("pn", pageNum)
                .setParam("ps", pageSize)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));

    }
}
