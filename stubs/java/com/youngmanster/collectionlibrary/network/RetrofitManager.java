// Stand-in for the collection library's network.RetrofitManager, written from the app's callers.
package com.youngmanster.collectionlibrary.network;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP side of the library: Retrofit services and the plain calls behind RequestBuilder, all on
 * one OkHttp client. The base URL is read from the provider on every call; routeHost sends absolute
 * URLs under one prefix to another.
 */
public class RetrofitManager {

    public interface BaseUrlProvider {
        String baseUrl();
    }

    private static volatile BaseUrlProvider baseUrlProvider;
    private static final Map<String, String> ROUTES = new LinkedHashMap<>();
    private static final Map<String, Retrofit> RETROFITS = new LinkedHashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl routed = HttpUrl.parse(route(request.url().toString()));
                    if (routed != null && !routed.equals(request.url())) {
                        request = request.newBuilder().url(routed).build();
                    }
                    return chain.proceed(request);
                }
            })
            .build();

    public static void setBaseUrlProvider(BaseUrlProvider provider) {
        baseUrlProvider = provider;
    }

    /**
     * Absolute URLs starting with fromPrefix go to toPrefix instead.
     */
    public static void routeHost(String fromPrefix, String toPrefix) {
        synchronized (ROUTES) {
            ROUTES.put(fromPrefix, toPrefix);
        }
    }

    static String route(String url) {
        synchronized (ROUTES) {
            for (Map.Entry<String, String> e : ROUTES.entrySet()) {
                if (url.startsWith(e.getKey())) {
                    return e.getValue() + url.substring(e.getKey().length());
                }
            }
        }
        return url;
    }

    static String baseUrl() {
        String base = baseUrlProvider != null ? baseUrlProvider.baseUrl() : null;
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("RetrofitManager has no base URL: call setBaseUrlProvider first");
        }
        return base.endsWith("/") ? base : base + "/";
    }

    public static <S> S getNoCacheApiService(Class<S> service) {
        String base = baseUrl();
        Retrofit retrofit;
        synchronized (RETROFITS) {
            retrofit = RETROFITS.get(base);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(base)
                        .client(CLIENT)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                RETROFITS.put(base, retrofit);
            }
        }
        return retrofit.create(service);
    }

    /**
     * Runs a RequestBuilder's request on the calling thread: GET with the parameters in the query, a
     * POST with them as a form body only, or a multipart POST of its part with the parameters both in
     * the query and as form fields. Returns the body of a 2xx answer; anything else throws.
     */
    public static String execute(RequestBuilder<?> builder) throws IOException {
        String path = builder.getUrl() == null ? "" : builder.getUrl();
        HttpUrl url = HttpUrl.parse(path);
        if (url == null) {
            url = HttpUrl.parse(baseUrl() + (path.startsWith("/") ? path.substring(1) : path));
        }
        if (url == null) {
            throw new IOException("Bad URL: " + path);
        }
        Map<String, String> params = builder.getParams();
        HttpUrl.Builder urlBuilder = url.newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (builder.getHttpType() == RequestBuilder.HttpType.DEFAULT_POST) {
                form.add(e.getKey(), e.getValue());
            } else {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (builder.getHttpType() == RequestBuilder.HttpType.DEFAULT_POST) {
            request.post(form.build());
        } else if (builder.getHttpType() == RequestBuilder.HttpType.ONE_MULTIPART_POST) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
            if (builder.getPart() != null) {
                body.addPart(builder.getPart());
            }
            request.post(body.build());
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new NetWorkCodeException.HttpStatusException(response.code());
            }
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        }
    }
}
