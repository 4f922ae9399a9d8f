/*
 * Builds Retrofit instances for the app's REST calls. Every instance shares one OkHttpClient with
 * two-minute connect, read and write timeouts, and decodes JSON with Gson. The after-login base
 * URL is a mutable static field, so it must be assigned before getRetrofitInstanceForAfterLogin()
 * is called.
 */
package com.db.nascorp.bjva.RestAPI;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    // Central server (school list, tracking); a setting: tests and the start command point it at the stand-in.
    public static String BASE_URL = "https://localhost/";

    /**
     * Retrofit's baseUrl rejects a null value and requires a trailing '/', so this field must hold
     * a full URL ending in '/' before it is used.
     */
    public static String BASE_URL_After_Login;

    /**
     * One client is shared by every Retrofit built here, so all of them use the same connection
     * pool and the same timeouts.
     */
    private static final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .build();

    /**
     * A new Retrofit is built on every call; only the OkHttpClient is reused between calls.
     */
    private static Retrofit mBuild(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getRetrofitInstance() {
        return mBuild(BASE_URL);
    }

    public static Retrofit getRetrofitInstanceForAfterLogin() {
        return mBuild(BASE_URL_After_Login);
    }

    public static Retrofit getRetrofitInstanceForAfterLogin(String url) {
        return mBuild(url);
    }

    public static Retrofit getRetrofitInstanceForGoogleMap(String baseUrl) {
        return mBuild(baseUrl);
    }
}
