/*
 * Shows one comment's detail with its replies, one page at a time, and posts replies to it. Both
 * methods read the book id and comment id from the given Comment and the encrypted user id from
 * UserDbUtil. They build a request with a listener bound to mView and hand the observer from the
 * RETROFIT DataManager to rxManager.
 */
package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Comment;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.CommentDetailContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class CommentPresenter extends CommentDetailContract.Presenter {
    @Override
    public void requestCommentDetail(int pageNum, int pageSize, Comment comment) {
        // The reply list is paged with pn and ps and uses DEFAULT_CACHE_LIST. onNext forwards the
        // content to refreshList without an isSuccess check.
        RequestBuilder<Result<List<Comment>>> request = new RequestBuilder<>(new RxObservableListener<Result<List<Comment>>>(mView) {

            @Override
            public void onNext(Result<List<Comment>> baseResult) {
            mView.refreshList(baseResult.getContent());
            }
        });
        request.setUrl("Comment/commentInfo")
                .setTransformClass(Comment.class)//数据对应实体
                .setRequestParam(ApiClient.getRequiredBaseParam())//设置公共参数
                .setParam("book_id", comment.bookId)
                .setParam("cid", comment.commentId)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("pn", pageNum)
                .setParam("ps", pageSize)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.DEFAULT_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }

    @Override
    public void replyComment(Comment comment) {
        // The reply text is taken from comment.content and attached to the comment named by
        // comment.commentId. The passed Comment must therefore carry both the parent's ids and the
        // new text.
        RequestBuilder<Result<String>> request = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                // Only a successful result reaches refreshUI. Otherwise the server's error message
                // goes to onError. The Comment is not changed in either case.
                if (result.isSuccess()) {
                    mView.refreshUI(result.getContent());
                }else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        request.setUrl("Comment/addChildComment")
                .setTransformClass(String.class)//数据对应实体
                .setRequestParam(ApiClient.getRequiredBaseParam())//设置公共参数
                .setParam("book_id", comment.bookId)
                .setParam("cid", comment.commentId)
                .setParam("content", comment.content)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));

    }

}
