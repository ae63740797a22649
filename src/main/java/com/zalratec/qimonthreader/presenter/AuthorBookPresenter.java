/*
 * Fetches the books linked to a given book's author and passes them to the view. requestBookList
 * builds a GET request whose listener is bound to mView, adds the book id and the shared base
 * parameters, and hands the observer from the RETROFIT DataManager to rxManager.
 */
package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.book.AuthorBookContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

//作者作品
public class AuthorBookPresenter extends AuthorBookContract.Presenter {

    @Override
    public void requestBookList(int bookId) {
        // onNext passes getContent() straight to refreshBookListUI without checking isSuccess.
        // Response items are parsed into BookInfo, and the request asks for DEFAULT_CACHE_LIST.
        RequestBuilder<Result<List<BookInfo>>> request = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> result) {
                mView.refreshBookListUI(result.getContent());
            }
        });

        request.setUrl("Book/authorBookList")
                .setTransformClass(BookInfo.class)//数据对应实体
                .setParam("book_id", bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.DEFAULT_CACHE_LIST)
                .setRequestParam(ApiClient.getRequiredBaseParam());//设置公共参数
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(request));
    }
}
