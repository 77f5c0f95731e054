/*
 * Wraps a ResponseBody2 so that reading its body reports progress. contentType and contentLength
 * pass straight through to the wrapped body. source() lazily wraps the wrapped body's source in a
 * ForwardingSource, which adds up the bytes read and calls the listener after every read. Because
 * that buffered source is built once and reused, every read goes through the same counter.
 */
package com.syronix.router;

import com.baidu.media.MediaTypeInfo;
import com.baidu.media.ResponseBody2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody2 {

    public interface ProgressResponseListener {

        /**
         * bytesRead is the running total rather than the size of one read. isDone is true only on
         * the read that returns end of stream.
         */
        void onResponseProgress(long bytesRead, long contentLength, boolean isDone);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ResponseBody2 responseBody;
    private final ProgressResponseListener progressListener;
    /**
     * This is null until the first source() call and is reused afterwards.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody2 responseBody, ProgressResponseListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaTypeInfo contentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43655, new Class[0], MediaTypeInfo.class);
        if (result.isSupported) {
            return (MediaTypeInfo) result.result;
        }
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43656, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43657, new Class[0], BufferedSource.class);
        if (result.isSupported) {
            return (BufferedSource) result.result;
        }
        // Reusing the one wrapper keeps a single byte counter and any bytes already buffered. A
        // fresh wrapper per call would restart the total at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 43658, new Class[]{Source.class}, Source.class);
        if (result.isSupported) {
            return (Source) result.result;
        }
        return new ForwardingSource(source) {

            public static ChangeQuickRedirect changeQuickRedirect;
            // This is a per-wrapper running total that accumulates across all reads on this
            // source.
            long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{sink, new Long(byteCount)}, this, changeQuickRedirect, false, 43659, new Class[]{Buffer.class, Long.TYPE}, Long.TYPE);
                if (result.isSupported) {
                    return (Long) result.result;
                }
                long bytesRead = super.read(sink, byteCount);
                // A return of -1 marks end of stream and adds nothing. For example, reads of 8192,
                // 8192, 100 and then -1 report totals of 8192, 16384, 16484 and 16484, and isDone
                // is true only on the last one.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // With a null listener, reading still works and simply reports nothing.
                if (progressListener != null) {
                    progressListener.onResponseProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                // The raw count, including -1, is returned unchanged, so readers above still see
                // end of stream.
                return bytesRead;
            }
        };
    }
}
