/*
 * Glide model loader that downloads GlideUrl images with a given OkHttpClient. The factory passes
 * its one client to every loader it builds. Each loader makes a new fetcher for each request. The
 * fetcher runs a blocking call, hands Glide the body stream and closes both in cleanup. cancel
 * aborts the call in flight, and getId supplies the cache key.
 */
package com.garvonor.wheretogo.utils.glide;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 描述: Glide 通过 OkHttp 加载网络图片
 * Registered by MyGlideModule for GlideUrl, so every network image goes through the given client
 * (and so through its ProgressInterceptor).
 */
public class OkHttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient okHttpClient;

    public OkHttpGlideUrlLoader(OkHttpClient client) {
        this.okHttpClient = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new OkHttpFetcher(okHttpClient, model);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final OkHttpClient client;

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Every loader shares the factory's client, so they all use the same interceptors and
            // connection pool.
            return new OkHttpGlideUrlLoader(client);
        }

        /**
         * Nothing to release, since the client belongs to whoever passed it in.
         */
        @Override
        public void teardown() {
        }
    }

    /**
     * Downloads one GlideUrl with OkHttp and hands Glide the body stream.
     */
    private static class OkHttpFetcher implements DataFetcher<InputStream> {

        private final OkHttpClient client;
        private final GlideUrl url;
        /**
         * Volatile because Glide may call cancel from another thread while loadData is running.
         */
        private volatile Call call;
        private ResponseBody responseBody;
        private InputStream stream;

        OkHttpFetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
            // Headers set on the GlideUrl are copied; addHeader keeps duplicate names instead of
            // replacing them.
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
            call = client.newCall(requestBuilder.build());
            // Blocks until the response headers arrive; Glide calls loadData off the main thread.
            Response response = call.execute();
            responseBody = response.body();
            // A non-2xx status, for example 404, fails the load with the status code in the
            // message.
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("Request failed with code: " + response.code());
            }
            // The stream stays open while Glide decodes it and is closed in cleanup.
            stream = responseBody.byteStream();
            return stream;
        }

        @Override
        public void cleanup() {
            try {
                // Closes the stream first and then the body, which releases the connection.
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
            }
            if (responseBody != null) {
                responseBody.close();
            }
        }

        @Override
        public String getId() {
            // GlideUrl's cache key, normally its url string; the same key means the same cached
            // image.
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
            // Reads the volatile field once, so the check and the cancel use the same call.
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }
}
