/*
 * Drives the book detail screen. It loads the book's details and a page of related
 * recommendations, likes a comment, and adds the book to or removes it from the user's shelf.
 * Every method builds a RequestBuilder with a listener bound to mView, sets the endpoint and
 * parameters, and hands the observer from the RETROFIT DataManager to rxManager. The two shelf
 * calls share state with the rest of the app through the CollectionManager singleton: on success
 * they pass the list the server returns to refreshCollectionList, and only then tell the view. The
 * detail and shelf calls take the encrypted user id as an argument; the like call reads it from
 * UserDbUtil.
 */
package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookDetail;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Comment;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.BookDetailContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.utils.CollectionManager;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class BookDetailPresenter extends BookDetailContract.Presenter {
    @Override
    public void requestBookDetailInfo(String encryptId,int book_id) {
        // The detail result goes to refreshUI without an isSuccess check, and its toString() is
        // also printed to standard output.
        RequestBuilder<Result<BookDetail>> request = new RequestBuilder<>(new RxObservableListener<Result<BookDetail>>(mView) {

            @Override
            public void onNext(Result<BookDetail> baseResult) {
                mView.refreshUI(baseResult.getContent());
                System.out.println(baseResult.toString());
            }
        });
        // The response is parsed as a single BookDetail object, not a list, with NO_CACHE_MODEL.
        request.setUrl("Book/detail")
                .setTransformClass(BookDetail.class)
                .setParam("book_id",book_id)
                .setParam("encryptId",encryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL)
        .setRequestParam(ApiClient.getRequiredBaseParam());
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }

    @Override
    public void requestRecommend(int bookId, int page, int pageSize) {
        // Recommendations are keyed by book id and paged through pn and ps. They use
        // DEFAULT_CACHE_LIST, and the list goes to updateRecommend without an isSuccess check.
        RequestBuilder<Result<List<BookInfo>>> request = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> result) {
                mView.updateRecommend(result.getContent());
            }
        });
        request.setUrl("Book/bookRecommendList")
                .setTransformClass(BookInfo.class)//数据对应实体
                .setParam("book_id", bookId)
                .setParam("pn", page)
                .setParam("ps", pageSize)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.DEFAULT_CACHE_LIST)
                .setRequestParam(ApiClient.getRequiredBaseParam());//设置公共参数
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }

    @Override
    public void requestUserHandle(Comment comment) {
        RequestBuilder<Result<String>> request = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                if (result.isSuccess()){
                    // refreshUp is called before supportCount is incremented and isSupport is set
                    // to 1. If the view reads this Comment during the call, it sees the pre-like
                    // values. On failure the Comment is untouched and only the error message is
                    // shown.
                    mView.refreshUp(result.getContent());
                    //当点赞成功之后更新现有数据
                    comment.supportCount++;
                    comment.isSupport = 1;
                }else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });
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

    //加入书架
    @Override
    public void requestAddBookShelf(String  encryptId, int bookId) {
        // Success is checked before anything changes. A failed add only reports the server's error
        // message and never calls CollectionManager.
        RequestBuilder<Result<List<BookInfo>>> request = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> result) {
                if (!result.isSuccess()){
                    mView.onError(result.getErrorMsg());
                }else {
                    // refreshCollectionList receives the returned list before
                    // refreshBookShelfDataUI is called, so CollectionManager has been handed the
                    // new list by the time the view is told.
                    CollectionManager.getInstance().refreshCollectionList(result.getContent());
                    mView.refreshBookShelfDataUI("已加入书架");
                }
            }
        });
        // The response is parsed as a list of BookInfo, and that list is what CollectionManager
        // receives on success. The request is a GET with No_CACHE_LIST.
        request.setUrl("BookCollect/addBookCollect")
                .setTransformClass(BookInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId",encryptId)
                .setParam("book_id",bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
                rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }

    //删除书架
    @Override
    public void requestDeleteBookShelf(String encryptId, int bookId) {
        // Like the add call, a failure goes to onError and leaves CollectionManager's list as it
        // was; a success's content list goes to CollectionManager before the view is told.
        RequestBuilder<Result<List<BookInfo>>> request = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> result) {
                if (!result.isSuccess()){
                    mView.onError(result.getErrorMsg());
                }else {
                    CollectionManager.getInstance().refreshCollectionList(result.getContent());
                    mView.refreshBookShelfDataUI("已从书架删除");
                }
            }
        });
        // Matches the add call except for the path and the message passed to
        // refreshBookShelfDataUI.
        request.setUrl("BookCollect/delBookCollect")
                .setTransformClass(BookInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId",encryptId)
                .setParam("book_id",bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }
}
