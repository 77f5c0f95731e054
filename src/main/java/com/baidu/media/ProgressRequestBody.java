/*
 * Wraps an okhttp3 RequestBody and reports upload progress. contentType and contentLength come
 * from the delegate. writeTo sends the delegate's output through a ForwardingSink that counts
 * bytes. After each chunk reaches the real sink, the counter adds its size and calls the listener
 * with the bytes written so far, the total, and whether the two are equal. The buffered wrapper is
 * created on the first writeTo call and kept in a field for later calls.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends okhttp3.RequestBody {
	public static ChangeQuickRedirect changeQuickRedirect;
	private BufferedSink bufferedSink;
	protected okhttp3.RequestBody delegate;
	protected ProgressListener listener;

	public interface ProgressListener {
		void onProgress(long bytesWritten, long totalLength, boolean done);
	}

	@Override
	public okhttp3.MediaType contentType() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16712, new Class[0], okhttp3.MediaType.class);
		return proxy.isSupported ? (okhttp3.MediaType) proxy.result : this.delegate.contentType();
	}

	public ProgressRequestBody(okhttp3.RequestBody logRequestBody, ProgressListener progressListener) {
		this.delegate = logRequestBody;
		this.listener = progressListener;
	}

	@Override
	public long contentLength() throws IOException {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16711, new Class[0], Long.TYPE);
		return proxy.isSupported ? ((Long) proxy.result).longValue() : this.delegate.contentLength();
	}

	@Override
	public void writeTo(BufferedSink bufferedSink) throws IOException {
		if (!PatchProxy.proxy(new Object[]{bufferedSink}, this, changeQuickRedirect, false, 16713, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
			if (this.bufferedSink == null) {
				this.bufferedSink = Okio.buffer(wrapSink(bufferedSink));
			}
			this.delegate.writeTo(this.bufferedSink);
			// Flushing pushes the last buffered bytes through the counting sink, so the final
			// progress callback fires before writeTo returns.
			this.bufferedSink.flush();
		}
	}

	private Sink wrapSink(Sink sink) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 16714, new Class[]{Sink.class}, Sink.class);
		if (proxy.isSupported) {
			return (Sink) proxy.result;
		}
		return new ForwardingSink(sink) {
			public static ChangeQuickRedirect changeQuickRedirect;
			long bytesWritten = 0;
			long totalLength = 0;

			@Override
			public void write(Buffer buffer, long j) throws IOException {
				if (!PatchProxy.proxy(new Object[]{buffer, new Long(j)}, this, changeQuickRedirect, false, 16715, new Class[]{Buffer.class, Long.TYPE}, Void.TYPE).isSupported) {
					// Bytes reach the underlying sink before they are counted, so a write that
					// throws reports no progress.
					super.write(buffer, j);
					// The total is read from contentLength on the first write. For a 1000-byte
					// body sent as 600 and then 400 bytes, the listener receives (600, 1000,
					// false) and then (1000, 1000, true).
					if (this.totalLength == 0) {
						this.totalLength = ProgressRequestBody.this.contentLength();
					}
					this.bytesWritten += j;
					if (ProgressRequestBody.this.listener != null) {
						ProgressListener progressListener = ProgressRequestBody.this.listener;
						long j2 = this.bytesWritten;
						long j3 = this.totalLength;
						progressListener.onProgress(j2, j3, j2 == j3);
					}
				}
			}
		};
	}
}
