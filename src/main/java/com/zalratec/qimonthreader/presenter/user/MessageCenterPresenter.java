/*
 * Fetches one page of the user's messages and passes the list to the view.
 */
package com.zalratec.qimonthreader.presenter.user;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.MessageInfo;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.user.MessageCenterContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

/**
 * 功能:消息中心
 */

public class MessageCenterPresenter extends MessageCenterContract.Presenter {
    @Override
    public void requestMessage(String encryptId, String lastTime, int pageNum, int pageSize) {
        RequestBuilder<Result<List<MessageInfo>>> builder = new RequestBuilder<>(new RxObservableListener<Result<List<MessageInfo>>>(mView) {
            @Override
            public void onNext(Result<List<MessageInfo>> result) {
                // The content is forwarded without checking isSuccess.
                mView.refreshMessage(result.getContent());
            }

        });
        // MessageInfo is the element type, and No_CACHE_LIST has the reply parsed as an uncached
        // list of them.
        builder.setUrl("User/messageList")
                .setTransformClass(MessageInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("last_time", lastTime)
                .setParam("encryptId", encryptId)
                .setParam("pn", pageNum)
                .setParam("ps", pageSize)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.No_CACHE_LIST);
        // Registering with rxManager is the last step, after every parameter is in place.
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
