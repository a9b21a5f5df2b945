/*
 * OkHttp interceptor that wraps each response body in one that counts bytes as the consumer reads
 * them. It reports an integer percentage to the listener registered under that request's url
 * string in a shared static map. Reports are sent only when the content length is known and the
 * percentage has changed. They run on whichever thread reads the body.
 */
package com.garvonor.wheretogo.utils.glide;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 描述: 图片下载进度
 * Screens register a ProgressListener for the url they load (addListener before Glide.load,
 * removeListener when done); the download of that url then reports its percentage (0-100) to it,
 * on the download thread.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Keyed by request.url().toString(), so the registered string must match OkHttp's form of the
     * url. Each url holds one listener, and adding another replaces it. ConcurrentHashMap is used
     * because screens change entries while downloads read them from other threads.
     */
    static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        LISTENER_MAP.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENER_MAP.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Progress covers only the body, as it is read after proceed returns.
        Response response = chain.proceed(request);
        String url = request.url().toString();
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        // Status and headers are kept; only the body is replaced.
        return response.newBuilder().body(new ProgressResponseBody(url, body)).build();
    }

    /**
     * Body that counts the bytes read and reports the percentage to the url's listener.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final String url;
        private final ResponseBody responseBody;
        private BufferedSource bufferedSource;

        ProgressResponseBody(String url, ResponseBody responseBody) {
            this.url = url;
            this.responseBody = responseBody;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Wrapped once and cached, so every read goes through one ProgressSource and one byte
            // counter.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private class ProgressSource extends ForwardingSource {

            private long totalBytesRead = 0;
            private int currentProgress;

            ProgressSource(Source source) {
                super(source);
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 when the server sends no length; then nothing is reported.
                long fullLength = responseBody.contentLength();
                if (bytesRead == -1) {
                    // At end of stream the count is set to the full length, so the final report is
                    // 100.
                    totalBytesRead = fullLength;
                } else {
                    totalBytesRead += bytesRead;
                }
                if (fullLength > 0) {
                    // Example: 30000 of 120000 bytes read gives 25.
                    int progress = (int) (100f * totalBytesRead / fullLength);
                    ProgressListener listener = LISTENER_MAP.get(url);
                    // Many small reads within the same percent produce one callback.
                    // currentProgress starts at 0, so 0 itself is never reported.
                    if (listener != null && progress != currentProgress) {
                        listener.onProgress(progress);
                    }
                    // Updated even with no listener, so a listener added mid-download only hears
                    // later changes.
                    currentProgress = progress;
                }
                return bytesRead;
            }
        }
    }
}
