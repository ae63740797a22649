// Stand-in for the collection library's network.NetWorkCodeException, written from the app's callers.
package com.youngmanster.collectionlibrary.network;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed request's Throwable into a ResponseThrowable carrying a message a user can read.
 */
public class NetWorkCodeException {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int TIMEOUT_ERROR = 1004;

    public static class ResponseThrowable extends Exception {
        public final int code;

        public ResponseThrowable(String message, int code, Throwable cause) {
            super(message, cause);
            this.code = code;
        }
    }

    public static ResponseThrowable handleException(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof HttpException) {
            return new ResponseThrowable("Server error (HTTP " + ((HttpException) e).code() + ")", HTTP_ERROR, e);
        }
        if (e instanceof HttpStatusException) {
            return new ResponseThrowable(e.getMessage(), HTTP_ERROR, e);
        }
        if (e instanceof JsonParseException) {
            return new ResponseThrowable("Could not read the server's answer", PARSE_ERROR, e);
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable("The connection timed out, please try again", TIMEOUT_ERROR, e);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable("Cannot reach the server, please check the network", NETWORK_ERROR, e);
        }
        if (e instanceof IOException) {
            return new ResponseThrowable("Network error: " + e.getMessage(), NETWORK_ERROR, e);
        }
        return new ResponseThrowable("Request failed: " + e.getMessage(), UNKNOWN, e);
    }

    /**
     * A non-2xx HTTP answer to a RequestBuilder request.
     */
    public static class HttpStatusException extends IOException {
        public HttpStatusException(int code) {
            super("Server error (HTTP " + code + ")");
        }
    }
}
