/*
 * Submits a feedback message with a title and content for the account given by encryptId, and
 * shows the server's reply in the view.
 */
package com.zalratec.qimonthreader.presenter.user;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.user.FeedBackContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

/**
 * 功能:意见反馈
 */

public class FeedBackPresenter extends FeedBackContract.Presenter {
    @Override
    public void requestFeedBackData(String encryptId, String title, String content) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                // No success check is made, so refreshUI gets the content of every Result that
                // reaches onNext, whether the submission succeeded or not.
                mView.refreshUI(result.getContent());
            }

        });
        // A GET without caching, so repeating a call sends the message again instead of reading a
        // stored reply.
        builder.setUrl("User/addMessage")
                .setTransformClass(String.class)

                .setParam("encryptId", encryptId)
                .setParam("title", title)
                .setParam("content", content)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
