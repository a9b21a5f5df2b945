package com.garvonor.wheretogo.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance for the whole app. Requests go to NobugApi.BASE_URL, or to the address in
 * the system property "wheretogo.baseUrl" when that is set (it must end in a slash, like BASE_URL).
 */
public class HttpUtil {

    /**
     * volatile makes the double-checked locking in getIntence work: another thread never sees a
     * half-built instance.
     */
    private static volatile HttpUtil intence;
    private final RetrofitApi retrofitApi;

    private HttpUtil() {
        // Read once, when the first instance is built; setting the property later has no effect.
        // Retrofit rejects a base URL that does not end in a slash.
        String baseUrl = System.getProperty("wheretogo.baseUrl", NobugApi.BASE_URL);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().build())
                // Callbacks run on the main thread, as Retrofit does by itself only when it detects
                // a Dalvik VM (not so under Robolectric); the screens touch views in them.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofitApi = retrofit.create(RetrofitApi.class);
    }

    public static HttpUtil getIntence() {
        if (intence == null) {
            synchronized (HttpUtil.class) {
                if (intence == null) {
                    intence = new HttpUtil();
                }
            }
        }
        return intence;
    }

    /**
     * Always the same RetrofitApi proxy, built once in the constructor.
     */
    public RetrofitApi create() {
        return retrofitApi;
    }
}
