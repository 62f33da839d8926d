/*
 * Builds one shared Retrofit client over OkHttp with Gson conversion and hands out Api proxies
 * from it.
 */
package com.welvovel.superfast.privacy.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtil {

    public static String BASE_URL = "https://api.example/";
    public final Retrofit mRetrofit;

    /**
     * The holder class is initialised on the first getInstance call, which builds the client once
     * and only when first needed.
     */
    public static final class SINGLE_INSTANCE {
        public static final HttpUtil INSTANCE = new HttpUtil();
    }

    public static HttpUtil getInstance() {
        return SINGLE_INSTANCE.INSTANCE;
    }

    public HttpUtil() {

        // BASE_URL is read only here, so changing it after the instance exists does not affect
        // requests.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient())
                .build();
    }


    public final OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS);
        // No level is set, so the interceptor keeps its default level, which logs nothing.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        builder.addInterceptor(logInterceptor);

        return builder.build();
    }


    public Api getAPI() {
        // Each call creates a new Api proxy from the same Retrofit instance.
        return mRetrofit.create(Api.class);
    }

}
