/*
 * Reads an HTTP response entity fully into a byte array. It copies the content through a pooled
 * 1024-byte buffer into a pooled output stream sized from the declared content length. The finally
 * block consumes the entity, returns the read buffer and closes the stream, whether reading
 * succeeds or throws.
 */
package com.baidu.media;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class HttpResponseReader {

    public static byte[] readResponseBytes(HttpResponse response)
            throws IOException, PointParseException {
        HttpEntity entity = response.getEntity();
        // Pooled byte array is returned to pool explicitly
        PooledByteArrayStream resultBuffer = new PooledByteArrayStream(BufferPool.getInstance(), (int) entity.getContentLength());
        byte[] readBuffer = null;
        try {
            InputStream stream = entity.getContent();
            if (stream == null) {
                throw new PointParseException("response content is null");
            }
            readBuffer = BufferPool.getInstance().getBuffer(1024);
            int readCount;
            while ((readCount = stream.read(readBuffer)) != -1) {
                resultBuffer.write(readBuffer, 0, readCount);
            }
            // The bytes are copied out before finally closes the pooled stream.
            return resultBuffer.toByteArray();
        } finally {
            try {
                entity.consumeContent();
            } catch (IOException e) {
                // A failure here is only logged, so it cannot replace the returned bytes or an
                // exception already thrown.
                ErrorLog.error("Error occured when calling consumingContent");
            }
            // readBuffer is still null here when getContent threw or returned null.
            BufferPool.getInstance().returnBuffer(readBuffer);
            resultBuffer.close();
        }
    }

}
