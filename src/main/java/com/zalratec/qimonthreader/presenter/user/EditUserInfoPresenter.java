/*
 * Sends three profile edits, for the avatar image, nickname and sex, each as a separate request
 * keyed by encryptId. Every method follows the same path: build a RequestBuilder with ApiClient's
 * base parameters, add the edit-specific data, and register the request with rxManager. The
 * listener then calls the matching refresh method on success, or onError with the server message
 * on failure. The three calls share no state and may be made in any order.
 */
package com.zalratec.qimonthreader.presenter.user;

import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.user.EditUserInfoContract;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能:编辑信息
 */

public class EditUserInfoPresenter extends EditUserInfoContract.Presenter {
    @Override
    public void requestUploadAvatar(String encryptId, File file) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                if (result.isSuccess()) {
                    // The content of a successful upload is passed to the view as the new avatar
                    // value.
                    mView.refreshUserAvatar(result.getContent());
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }

        });
        RequestBody requestImgFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("face_img", file.getName(), requestImgFile);

        // ONE_MULTIPART_POST sends the single part set by setPart alongside encryptId, while the
        // other two edits use a plain GET.
        builder.setUrl("User/editFaceImg")
                .setTransformClass(String.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.ONE_MULTIPART_POST,
                        RequestBuilder.ReqType.NO_CACHE_MODEL)
                .setPart(part);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestUserNickName(String encryptId, String name) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                if (result.isSuccess()) {
                    // The view receives the content returned by the server rather than the name
                    // argument.
                    mView.refreshUserNickName(result.getContent());
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }

        });
        builder.setUrl("User/editNickName")
                .setTransformClass(String.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("nick_name", name)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestUserSex(String encryptId, int sex) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                if (result.isSuccess()) {
                    // Unlike the other two edits, success here passes nothing on, so the view
                    // works from the value it sent.
                    mView.refreshUserSex();
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }

        });
        builder.setUrl("User/editSex")
                .setTransformClass(String.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("sex", sex)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET,
                        RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
