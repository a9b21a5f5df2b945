package com.garvonor.wheretogo.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 描述: 安装包下载进度
 * Wraps the download's body (SysUtil.downloadApp) and reports the bytes read so far to the
 * listener, on the download thread.
 */
public class ProgressResponseBodyApk extends ResponseBody {

    public interface ProgressListener {
        /**
         * @param bytesRead     bytes downloaded so far
         * @param contentLength total bytes, -1 when unknown
         * @param done          true once the whole body has been read
         */
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBodyApk(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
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
        // Built only once, because each wrap starts its own count at zero and a second wrap would
        // restart the progress.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A return of -1 marks the end of the body and is not added, so the last call
                // reports done with the true total.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    // contentLength may be -1 when unknown. The listener runs on the thread that
                    // reads the body, so any UI work must be posted.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
