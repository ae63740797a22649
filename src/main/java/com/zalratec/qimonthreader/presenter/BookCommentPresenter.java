/*
 * Loads a book's comments one page at a time and sends likes on single comments. Both methods
 * follow the same pattern: build a RequestBuilder with a listener bound to mView, set the endpoint
 * and parameters, including the encrypted user id from UserDbUtil, and hand the observer from the
 * RETROFIT DataManager to rxManager. When the server reports success, the like call also updates
 * the given Comment object in place.
 */
package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Comment;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.BookCommentContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class BookCommentPresenter extends BookCommentContract.Presenter {

    @Override
    public void requestCommentList(int bookId,int pageNum,int pageSize) {
        // pageNum and pageSize are sent as pn and ps. The list from onNext goes to refreshUI
        // without an isSuccess check.
        RequestBuilder<Result<List<Comment>>> request = new RequestBuilder<>(new RxObservableListener<Result<List<Comment>>>(mView) {

            @Override
            public void onNext(Result<List<Comment>> baseResult) {
                mView.refreshUI(baseResult.getContent());

            }
        });
        request.setUrl("Comment/commentList")
                .setParam("book_id",bookId)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("pn",pageNum)
                .setParam("ps",pageSize)
                .setTransformClass(Comment.class)//数据对应实体
                .setRequestParam(ApiClient.getRequiredBaseParam());//设置公共参数
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }

    @Override
    public void requestUserHandle(Comment comment) {
        RequestBuilder<Result<String>> request = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                if (result.isSuccess()){
                    // refreshUp runs before the counters change. Any view code that reads this
                    // Comment during that call still sees the old supportCount and isSupport. The
                    // caller's object is changed directly, so a list holding it reflects the like
                    // afterwards.
                    mView.refreshUp(result.getContent());
                    //当点赞成功之后更新现有数据
                    comment.supportCount++;
                    comment.isSupport = 1;
                }else {
                    // On failure the Comment is left unchanged, and only the server's error
                    // message reaches the view.
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        // type is always sent as 1. The liked comment's author id goes out as comment_uid, beside
        // the current user's encryptId.
        request.setUrl("Comment/setUserHandle")
                .setParam("book_id",comment.bookId)
                .setParam("cid",comment.commentId)
                .setParam("type",1)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("comment_uid",comment.userId)
                .setTransformClass(String.class)//数据对应实体
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL)
                .setRequestParam(ApiClient.getRequiredBaseParam());//设置公共参数
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }
}
