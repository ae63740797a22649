// Stand-in for the collection library's db.DataManager, written from the app's callers.
package com.youngmanster.collectionlibrary.db;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.youngmanster.collectionlibrary.network.NetWorkCodeException;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.RetrofitManager;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;
import com.youngmanster.collectionlibrary.network.rx.RxSchedulers;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * Runs RequestBuilder requests: the HTTP call on the io scheduler, the answer parsed with Gson into
 * the type argument of the builder's listener and handed to it on the main thread. Cached request
 * types keep the last good answer on disk and answer from it when the network fails.
 */
public class DataManager {

    public enum DataType {
        RETROFIT
    }

    /**
     * Parameters that change on every call (a time stamp and the signature made from it); they are
     * left out of the cache key.
     */
    private static final List<String> VOLATILE_PARAMS = Arrays.asList("timestamp", "pass");
    private static final DataManager INSTANCE = new DataManager();
    private static volatile File cacheDir;
    private final Gson gson = new Gson();

    public static DataManager getInstance(DataType dataType) {
        return INSTANCE;
    }

    /**
     * Called by the library's base screens, so the cached request types can use the app cache dir.
     */
    public static void init(Context context) {
        if (cacheDir == null && context != null) {
            cacheDir = new File(context.getCacheDir(), "http_cache");
        }
    }

    public <T> DisposableObserver<T> httpRequest(final RequestBuilder<T> builder) {
        final RxObservableListener<T> listener = builder.getRxObservableListener();
        final Type type = answerType(listener, builder);
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return load(builder, type);
            }
        }).compose(RxSchedulers.<T>io_main()).subscribeWith(new DisposableObserver<T>() {
            @Override
            public void onNext(T t) {
                listener.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(NetWorkCodeException.handleException(e));
            }

            @Override
            public void onComplete() {
                listener.onComplete();
            }
        });
    }

    private <T> T load(RequestBuilder<?> builder, Type type) throws IOException {
        File cache = cacheFile(builder);
        String body;
        try {
            body = RetrofitManager.execute(builder);
        } catch (IOException e) {
            if (cache != null && cache.isFile()) {
                return parse(FileUtils.ReadTxtFile(cache.getPath()), type);
            }
            throw e;
        }
        T answer = parse(body, type);
        if (cache != null) {
            FileUtils.WriterTxtFile(cache.getParent(), cache.getName(), body, false);
        }
        return answer;
    }

    private File cacheFile(RequestBuilder<?> builder) {
        RequestBuilder.ReqType reqType = builder.getReqType();
        if (reqType == RequestBuilder.ReqType.DISK_CACHE_NO_NETWORK_LIST
                && builder.getFilePath() != null && builder.getFileName() != null) {
            return new File(builder.getFilePath(), builder.getFileName());
        }
        if (reqType != RequestBuilder.ReqType.DEFAULT_CACHE_LIST && reqType != RequestBuilder.ReqType.DEFAULT_CACHE_MODEL
                && reqType != RequestBuilder.ReqType.DISK_CACHE_NO_NETWORK_LIST) {
            return null;
        }
        Map<String, String> params = new TreeMap<>(builder.getParams());
        params.keySet().removeAll(VOLATILE_PARAMS);
        File dir = cacheDir != null ? cacheDir : new File(System.getProperty("java.io.tmpdir"), "http_cache");
        return new File(dir, md5(builder.getUrl() + "?" + params) + ".json");
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(String body, Type type) {
        JsonElement json = JsonParser.parseString(body);
        T answer = (T) gson.fromJson(fit(json, type), type);
        if (answer == null) {
            throw new JsonParseException("Empty answer");
        }
        return answer;
    }

    /**
     * The type the listener's anonymous class names as its type argument; without one, the transform
     * class, as a list for the list request types.
     */
    private static Type answerType(RxObservableListener<?> listener, RequestBuilder<?> builder) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == RxObservableListener.class) {
                Type t = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (!(t instanceof TypeVariable)) {
                    return t;
                }
                break;
            }
        }
        Class<?> transform = builder.getTransformClass();
        if (transform == null) {
            return Object.class;
        }
        RequestBuilder.ReqType reqType = builder.getReqType();
        boolean list = reqType == RequestBuilder.ReqType.No_CACHE_LIST || reqType == RequestBuilder.ReqType.DEFAULT_CACHE_LIST
                || reqType == RequestBuilder.ReqType.DISK_CACHE_NO_NETWORK_LIST;
        return list ? TypeToken.getParameterized(List.class, transform).getType() : transform;
    }

    /**
     * Makes the envelope's generic member (e.g. the content of a Result&lt;T&gt;) match the shape its
     * type argument asks for: one object where a list is wanted becomes a list of one, a list where
     * one object is wanted gives its first element, an empty string where an object or list is wanted
     * gives null or an empty list, and JSON where a String is wanted is kept as its text.
     */
    private static JsonElement fit(JsonElement json, Type type) {
        if (!(type instanceof ParameterizedType) || !json.isJsonObject()) {
            return json;
        }
        ParameterizedType pt = (ParameterizedType) type;
        Class<?> raw = (Class<?>) pt.getRawType();
        if (Collection.class.isAssignableFrom(raw) || Map.class.isAssignableFrom(raw)) {
            return json;
        }
        TypeVariable<?>[] vars = raw.getTypeParameters();
        JsonObject object = json.getAsJsonObject();
        for (Field field : raw.getDeclaredFields()) {
            int i = Arrays.asList(vars).indexOf(field.getGenericType());
            if (i < 0) {
                continue;
            }
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            String name = serializedName != null ? serializedName.value() : field.getName();
            JsonElement value = object.get(name);
            if (value == null || value.isJsonNull()) {
                continue;
            }
            Class<?> wanted = rawClass(pt.getActualTypeArguments()[i]);
            boolean wantList = wanted.isArray() || Collection.class.isAssignableFrom(wanted);
            if (wanted == Object.class || wanted == JsonElement.class) {
                continue;
            }
            if (wanted == String.class) {
                if (!value.isJsonPrimitive()) {
                    object.addProperty(name, value.toString());
                }
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().isEmpty()) {
                object.add(name, wantList ? new JsonArray() : JsonNull.INSTANCE);
            } else if (wantList && value.isJsonObject()) {
                JsonArray array = new JsonArray();
                array.add(value);
                object.add(name, array);
            } else if (!wantList && value.isJsonArray()) {
                JsonArray array = value.getAsJsonArray();
                object.add(name, array.size() > 0 ? array.get(0) : JsonNull.INSTANCE);
            }
        }
        return json;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            return Object[].class;
        }
        return Object.class;
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
