/*
 * Publishes a long comment with a star rating on a book. publishComment builds a request with a
 * listener bound to mView, sets the book id, the encrypted user id from UserDbUtil, and the
 * comment's text and rating, then hands the observer from the RETROFIT DataManager to rxManager.
 * The server's result decides whether the view is refreshed or shown an error.
 */
package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Comment;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.PublishCommentContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.NetWorkCodeException;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class PublishCommentPresenter  extends PublishCommentContract.Presenter {

    @Override
    public void publishComment(int bookId, Comment comment) {
        // bookId comes from the argument, not from comment.bookId. Only content and star are read
        // from the Comment.
        RequestBuilder<Result<String>> request = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                if (result.isSuccess()){
                    mView.refreshUi(result.getContent());
                }else {
                    mView.onError(result.getErrorMsg());
                }
            }

            // This override only delegates to the inherited onError. Failures the server reports
            // inside a Result still arrive through onNext and take its else branch.
            @Override
            public void onError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onError(throwable);
            }
        });
        request.setUrl("Comment/addLongComment")
                .setTransformClass(String.class)//数据对应实体
                .setRequestParam(ApiClient.getRequiredBaseParam())//设置公共参数
                .setParam("book_id",bookId)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("content",comment.content)
                .setParam("star",comment.star)
        .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }
}
