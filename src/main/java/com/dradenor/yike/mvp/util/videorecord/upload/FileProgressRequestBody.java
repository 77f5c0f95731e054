/*
 * Upload request body for OkHttp that streams a file from disk in reads of at most 2048 bytes,
 * calling a listener with the running byte count after each flushed read. contentLength reports
 * the file size, so the count can be compared against it, and the MIME type is parsed from the
 * given string on each call.
 */
package com.dradenor.yike.mvp.util.videorecord.upload;

import com.baidu.media.IoUtils2;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileProgressRequestBody extends RequestBody {
    // 进度监听
    protected ProgressListener listener;
    // 上传文件类型
    protected String contentType;
    // 上传文件
    protected File file;

    // 分段大小 2kb
    public static final int SEGMENT_SIZE = 2048;

    public FileProgressRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    public interface ProgressListener {
        void onProgress(long progress);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(this.contentType);
    }

    // 将文件分段写入sink并回调进度
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        // 避免oom使用流来读取
        try {
            source = Okio.source(file);
            long total = 0;
            long read;
            // Each read moves up to SEGMENT_SIZE bytes into the sink's buffer, and the flush
            // pushes them out before progress is reported; for example, reads of 2048, 2048 and
            // 904 bytes from a 5000-byte file report 2048, 4096 and 5000.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                total = total + read;
                sink.flush();
                // 发送进度
                this.listener.onProgress(total);
            }
        } finally {
            // Closes the file even when a read or flush throws; the sink itself is left open.
            IoUtils2.closeQuietly(source);
        }
    }
}
