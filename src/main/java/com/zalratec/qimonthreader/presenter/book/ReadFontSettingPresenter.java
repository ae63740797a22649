/*
 * Loads the list of reading fonts from User/fontList and passes it to the view's refreshFont.
 */
package com.zalratec.qimonthreader.presenter.book;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.ReadFont;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.book.ReadFontSettingContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class ReadFontSettingPresenter extends ReadFontSettingContract.Presenter {

    @Override
    public void requestReadFontData() {

        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<List<ReadFont>>>(mView){
            @Override
            public void onNext(Result<List<ReadFont>> entry) {
                // The list is passed on without checking isSuccess.
                mView.refreshFont(entry.getContent());
            }
        });
        // Only the URL, transform class and base parameters are set. No HTTP or request type is
        // chosen, so RequestBuilder's defaults apply.
        builder.setUrl("User/fontList").setTransformClass(ReadFont.class)
                .setRequestParam(ApiClient.getRequiredBaseParam());
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
