/*
 * Builds one Retrofit client on first use and hands out its ApiService to every caller. The OkHttp
 * client uses 15-second connect and read timeouts, and an interceptor adds an Authorization header
 * whenever AccountManager holds a token. Replies are converted by the scalars converter or
 * fastjson, and calls are adapted to RxJava 2 types.
 */
package com.synolor.zhidianbao.network;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.synolor.zhidianbao.constant.ConfigConstant;
import com.synolor.zhidianbao.network.service.ApiService;
import com.synolor.zhidianbao.utils.account.AccountManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the one Retrofit client of the app. The server address is ConfigConstant.BASE_URL unless
 * the setting "zhidianbao.baseUrl" (a Java system property) names another.
 */
public class RetrofitClient {

    private static RetrofitClient instance;

    private final ApiService apiService;

    /**
     * synchronized, so two threads making the first call cannot build two clients.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    private RetrofitClient() {
        // The interceptor runs on every call made through this client, so all ApiService requests
        // share the timeouts and the header rule.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The token is read on every request, so a replay after a refresh sends the new one.
                    String token = AccountManager.INSTANCE.token();
                    Request.Builder builder = chain.request().newBuilder();
                    // A null or empty token sends the request without the header, rather than with
                    // an empty value.
                    if (token != null && token.length() > 0) {
                        builder.header("Authorization", token);
                    }
                    // proceed sends the rebuilt request; the original request object is immutable
                    // and left unchanged.
                    return chain.proceed(builder.build());
                })
                .build();
        // Retrofit tries converters in the order they were added, so String and primitive types go
        // to scalars and every other type goes to fastjson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("zhidianbao.baseUrl", ConfigConstant.BASE_URL))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Created once here, so every caller shares the same service proxy and HTTP client.
        apiService = retrofit.create(ApiService.class);
    }

    public ApiService apiService() {
        return apiService;
    }
}
