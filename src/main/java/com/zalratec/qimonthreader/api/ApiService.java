package com.zalratec.qimonthreader.api;

import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.otherlogin.been.wechat.WeChatAccessToken;
import com.zalratec.qimonthreader.otherlogin.been.wechat.WeChatInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**************数据接口统一管理类*************/


public interface ApiService {

    /**
     *微信信息
     * @param url
     * @param authentication
     * @return
     */
    @GET
    public Observable<WeChatInfo> getWeChatInfo(@Url String url, @QueryMap Map<String, Object> authentication);
    /**
     *获取微信token
     * @param url
     * @param authentication
     * @return
     */
    @GET
    public Observable<WeChatAccessToken> getWeChatAccessToken(@Url String url, @QueryMap Map<String, Object> authentication);
    /**
     *小说内容
     * @param url
     * @param authentication
     * @return
     */
    @GET
    public Observable<Result<String>> getBookContent(@Url String url, @QueryMap Map<String, Object> authentication);


}
