/*
 * Wraps a file request body so that every chunk written to the network updates the UploadInfo's
 * progress and total and posts that UploadInfo on the default EventBus.
 */
package com.garvonor.wheretogo.ui.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.greenrobot.eventbus.EventBus;

public class UploadFileRequestBody extends RequestBody {
    private RequestBody mRequestBody;
    private UploadInfo info;

    public UploadFileRequestBody(File file, UploadInfo info) {
        mRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        this.info = info;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Counting happens below the buffer. The flush pushes any remaining buffered bytes through
        // the counter, so the last chunk is written and reported before writeTo returns.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        mRequestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    // Posts upload progress via EventBus as bytes are written
    protected final class CountingSink extends ForwardingSink {

        /**
         * Each writeTo call creates a new counter, so a repeated write starts counting again from
         * zero.
         */
        private long bytesWritten = 0;

        public CountingSink(Sink sink) {
            super(sink);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // For example, writes of 8192 and then 1808 bytes for a 10000-byte file report 8192
            // and then 10000 of 10000.
            bytesWritten += byteCount;
            info.setDownloadStatus("wait");
            info.setProgress(bytesWritten);
            info.setTotal(contentLength());
            // The same UploadInfo instance is posted every time, so subscribers receive one
            // shared, changing object.
            EventBus.getDefault().post(info);
        }
    }
}
