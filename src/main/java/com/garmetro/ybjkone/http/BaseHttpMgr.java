package com.garmetro.ybjkone.http;

import com.garmetro.ybjkone.callback.IHttpResponse;
import com.garmetro.ybjkone.utils.AsyncUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * 网络请求基类：app 的所有请求共用一个 OkHttpClient
 */
public class BaseHttpMgr {

    /**
     * System property naming one server (e.g. http://127.0.0.1:8080) that receives every request
     * of the app, path and query kept. Unset, the hosts named in the code stay.
     */
    public static final String SERVER_PROPERTY = "ybjk.server";

    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            return chain.proceed(request.newBuilder().url(toServer(request.url())).build());
                        }
                    })
                    .build();
        }
        return sClient;
    }

    /**
     * The server set by {@link #SERVER_PROPERTY}, or null when unset.
     */
    public static HttpUrl getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.trim().length() == 0 ? null : HttpUrl.parse(server.trim());
    }

    /**
     * The same url on the set server (scheme, host and port replaced), or unchanged when unset.
     */
    public static HttpUrl toServer(HttpUrl url) {
        HttpUrl server = getServer();
        if (server == null) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    public static <T> void subscribeAndObserve(Observable<T> observable, IHttpResponse<T> callback) {
        AsyncUtils.subscribeAndObserve(observable, callback);
    }
}
