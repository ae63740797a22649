/*
 * Loads one page of books for a category ranking with several filters and sends the list to the
 * view. rankList puts every argument on the request, binds a listener to mView that forwards
 * getContent() to refreshUI without an isSuccess check, and passes the observer from the RETROFIT
 * DataManager to rxManager.
 */
package com.zalratec.qimonthreader.presenter;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.ClassifyDetailContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class ClassifyDetailPresenter extends ClassifyDetailContract.Presenter {
    //请求某种具体分类对应书籍
    @Override
    public void rankList(int page, int pageSize, int attr,String order,int vip,int bookStatus,int typeId) {
        RequestBuilder<Result<List<BookInfo>>> builder = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> result) {
                mView.refreshUI(result.getContent());

            }
        });
        // Arguments map to parameters as follows: page to pn, pageSize to ps, typeId to type_id,
        // vip to s_vip, and bookStatus to book_status. attr and order keep their names. Callers
        // must follow the order of the method signature, not the order of this chain.
        builder.setUrl("Rank/rankList")
                .setTransformClass(BookInfo.class)//数据对应实体
                .setParam("pn", page)
                .setParam("ps", pageSize)
                .setParam("attr", attr)
                .setParam("type_id",typeId)
                .setParam("order",order)
                .setParam("s_vip",vip)
                .setParam("book_status",bookStatus)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.DEFAULT_CACHE_LIST)
                .setRequestParam(ApiClient.getRequiredBaseParam());//设置公共参数
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

}
