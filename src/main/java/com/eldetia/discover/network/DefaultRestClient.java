/*
 * Builds one Retrofit service for a base URL and caches it, on an OkHttp client whose interceptor
 * rewrites each request before sending it. The interceptor adds Accept and langType headers, adds
 * Authorization when a JWT is held, and logs the URL, method and POST bodies. Token and language
 * are read from CommonData on every request, so changes take effect without rebuilding the client.
 * Retrofit callbacks are posted to the main looper, and RxJava2 and Gson adapters are registered.
 */
package com.eldetia.discover.network;

import android.os.Handler;
import android.os.Looper;

import com.zendelor.common.ComLog;
import com.eldetia.discover.common.CommonData;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RestFul 클라이언트 객체
 */
public class DefaultRestClient<T> {


    private String baseUrl;

    private T service;

    public DefaultRestClient(String url) {
        this.baseUrl = url;
    }

    public DefaultRestClient(String baseUrl, String dbUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 서비스 객체반환
     *
     * @param client
     * @return
     */
    public T getClient(Class<? extends T> client) {
        // The first call decides the interface; later calls return the cached proxy even if a
        // different class is passed.
        if (service != null) {
            return service;
        }

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read per request, so a token stored after getClient still applies to the
                        // next call.
                        String token     = CommonData.getJwtToken();
                        Request request  = chain.request();
                        RequestBody body = request.body();

                        String method = request.method();
                        ComLog.i(">>> request.url :" + request.url().toString() + ", method :" + method);
                        // 토큰 값 자체는 로그에 남기지 않음
                        ComLog.i(">>> Authorization :" + (token != null ? "****" : null));

                        Request.Builder newRequest = request.newBuilder().method(request.method(), body);
                        newRequest.addHeader("Accept", "application/json");
                        newRequest.addHeader("langType", CommonData.getLangType());

                        // The token is sent exactly as stored; no scheme prefix is added here.
                        if (token != null)
                            newRequest.addHeader("Authorization", token);

                        if (method.equals("POST")) {
                            String bodyLog = null;
                            // A 600-byte body logs only "content-Length(LARGE): 600"; a 120-byte
                            // body is copied into a buffer and logged as UTF-8 text. An unknown
                            // length reports -1 and takes the copy path.
                            if (body.contentLength() > 500) {
                                bodyLog = "content-Length(LARGE): " + body.contentLength();
                            } else {
                                try {
                                    final Buffer buffer = new Buffer();
                                    body.writeTo(buffer);
                                    // A write failure leaves bodyLog null, and the request still
                                    // proceeds.
                                    bodyLog = buffer.readUtf8();
                                } catch (final IOException e) {

                                }
                            }
                            ComLog.i(">>> request.body: " + bodyLog);
                        }

                        return chain.proceed(newRequest.build());
                    }
                })
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // Callbacks touch views, so they run on the main thread on any host.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = builder.build();
        // Creates a dynamic proxy that turns interface method calls into HTTP requests through
        // this client.
        service = retrofit.create(client);

        return service;
    }
}
