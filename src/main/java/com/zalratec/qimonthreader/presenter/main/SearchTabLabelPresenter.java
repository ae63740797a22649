/*
 * Fetches the search screen's recommended labels as a SearchLabel list, passing the list to the
 * view on success and the server's message to onError otherwise.
 */
package com.zalratec.qimonthreader.presenter.main;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.been.SearchLabel;
import com.zalratec.qimonthreader.contract.main.SearchTabLabelContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class SearchTabLabelPresenter extends SearchTabLabelContract.Presenter{

    @Override
    public void requestSearchTabLabel() {
        RequestBuilder builder = new RequestBuilder(new RxObservableListener<Result<List<SearchLabel>>>(mView) {
            @Override
            public void onNext(Result<List<SearchLabel>> result) {
                if (result.isSuccess()){
                    mView.refreshUI(result.getContent());
                }else{
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        // Only ApiClient's base parameters are sent, so every call makes the same request and the
        // view receives the list as returned.
        builder.setUrl("Search/searchRecommend")
                .setTransformClass(SearchLabel.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));

    }
}
