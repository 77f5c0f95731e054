/*
 * Download task that writes one segment with an HTTP Range request, resuming after the bytes
 * already stored for that segment and expecting a 206 reply.
 */
package com.baidu.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class RangeDownloadTask extends DownloadTask {

    @Override
    protected RandomAccessFile openFile(File rootDir, String filename, 
            long startOffset) throws IOException {
        // Mode "rwd" writes file content to storage synchronously; seeking to startOffset puts the
        // write at the segment's place in a shared file.
        RandomAccessFile raf = new RandomAccessFile(
                new File(rootDir, filename), "rwd");
        raf.seek(startOffset);
        
        return raf;
    }

    @Override
    protected int getSuccessCode() {
        // HTTP 206 Partial Content
        return 206;
    }

    @Override
    protected Map<String, String> getRequestHeaders(DownloadSegment segment) {
        Map<String, String> headers = new HashMap<>();
        // resume after the bytes already written for this segment
        long start = segment.getStart() + segment.getSize();
        long end = segment.getEnd();
        headers.put("Range", "bytes=" + start + "-" + end);
        return headers;
    }

    @Override
    protected String getTag() {
        return RangeDownloadTask.class.getSimpleName();
    }
    
    public RangeDownloadTask(DownloadRequest request, DownloadSegment segment, Downloader.Callback callback){
        super(request, segment, callback);
    }

}
