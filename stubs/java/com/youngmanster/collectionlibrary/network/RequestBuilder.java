// Stand-in for the collection library's network.RequestBuilder, written from the app's callers.
package com.youngmanster.collectionlibrary.network;

import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Describes one request for DataManager.httpRequest. The setters chain in any order; setParam and
 * setRequestParam both add to one parameter map, and null values are dropped when it is sent.
 */
public class RequestBuilder<T> {

    public enum HttpType {
        DEFAULT_GET, DEFAULT_POST, ONE_MULTIPART_POST
    }

    /**
     * NO_CACHE: network only. DEFAULT_CACHE: the last answer per path and parameters is kept under the
     * app cache directory and answered when the network fails. DISK_CACHE_NO_NETWORK: the same, kept in
     * the file set by setFilePathAndFileName. LIST/MODEL say whether the content is a list or one object.
     */
    public enum ReqType {
        NO_CACHE_MODEL, No_CACHE_LIST, DEFAULT_CACHE_MODEL, DEFAULT_CACHE_LIST, DISK_CACHE_NO_NETWORK_LIST
    }

    private final RxObservableListener<T> rxObservableListener;
    private String url;
    private Class<?> transformClass;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private HttpType httpType = HttpType.DEFAULT_GET;
    private ReqType reqType = ReqType.NO_CACHE_MODEL;
    private String filePath;
    private String fileName;
    private MultipartBody.Part part;

    public RequestBuilder(RxObservableListener<T> rxObservableListener) {
        this.rxObservableListener = rxObservableListener;
    }

    public RequestBuilder<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> setTransformClass(Class<?> transformClass) {
        this.transformClass = transformClass;
        return this;
    }

    public RequestBuilder<T> setRequestParam(Map<String, Object> requestParam) {
        if (requestParam != null) {
            params.putAll(requestParam);
        }
        return this;
    }

    public RequestBuilder<T> setParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RequestBuilder<T> setHttpTypeAndReqType(HttpType httpType, ReqType reqType) {
        this.httpType = httpType;
        this.reqType = reqType;
        return this;
    }

    public RequestBuilder<T> setFilePathAndFileName(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
        return this;
    }

    public RequestBuilder<T> setPart(MultipartBody.Part part) {
        this.part = part;
        return this;
    }

    public RxObservableListener<T> getRxObservableListener() {
        return rxObservableListener;
    }

    public String getUrl() {
        return url;
    }

    public Class<?> getTransformClass() {
        return transformClass;
    }

    /**
     * The parameters to send: all that were set, nulls left out.
     */
    public Map<String, String> getParams() {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                out.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return out;
    }

    public HttpType getHttpType() {
        return httpType;
    }

    public ReqType getReqType() {
        return reqType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public MultipartBody.Part getPart() {
        return part;
    }
}
