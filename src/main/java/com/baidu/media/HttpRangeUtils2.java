/*
 * Helpers for HTTP responses from Apache HttpClient, OkHttp and NetResponse, whose headers field
 * is looked up by name. All three acceptsByteRanges overloads apply one test: ranges are supported
 * if Accept-Ranges is exactly "bytes", or else if Content-Range begins with "bytes".
 * readEntityBytes copies an Apache entity into a pooled stream through a pooled scratch buffer,
 * then in its finally block consumes the entity and hands the pooled memory back.
 */
package com.baidu.media;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import okhttp3.Response;

public class HttpRangeUtils2 {

    public static boolean acceptsByteRanges(HttpResponse response) {
        // TextUtils.equals tolerates a missing header and compares case-sensitively, so "Bytes" or
        // "none" fall through to the Content-Range check.
        if (TextUtils.equals(getHeader(response, "Accept-Ranges"), "bytes")) {
            return true;
        }

        String contentRange = getHeader(response, "Content-Range");
        // A ranged reply can carry Content-Range without Accept-Ranges; for example "bytes
        // 0-99/200" yields true.
        return contentRange != null && contentRange.startsWith("bytes");
    }

    public static byte[] readEntityBytes(HttpEntity entity)
            throws IOException, PointParseException {
        // Apache reports -1 for an unknown length; the value is narrowed to int before it reaches
        // the stream.
        PooledByteArrayStream os =
                new PooledByteArrayStream(BufferPools.get(), (int) entity.getContentLength());
        byte[] buffer = null;
        try {
            InputStream is = entity.getContent();
            // Missing content is reported as a parse failure rather than as an empty array.
            if (is == null) {
                throw new PointParseException();
            }

            buffer = BufferPools.get().acquire(1024);
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return os.toByteArray();
        } finally {
            try {
                // Consuming the entity frees its underlying resources; a failure here is only
                // logged, so it cannot replace the result or an earlier exception.
                entity.consumeContent();
            } catch (IOException ex) {
                ErrorLog.warn("Error occured when calling consumingContent");
            }
            // buffer is still null here when getContent threw or returned null.
            BufferPools.get().release(buffer);
            os.close();
        }
    }

    public static String getHeader(HttpResponse response, String name) {
        Header header = response.getFirstHeader(name);
        if (header == null) {
            return null;
        }
        return header.getValue();
    }

    public static String buildQueryString(Map<String, String> params) {
        return HttpHeaderUtils.encodeParams(params, "UTF-8");
    }

    // Falls back to the lower-cased header name when the exact name is absent.
    public static String getHeaderIgnoreCase(@NonNull NetResponse response, @NonNull String name) {
        String ignoringCase = response.headers.get(name);
        if (ignoringCase == null) {
            ignoringCase = response.headers.get(name.toLowerCase());
        }
        return ignoringCase;
    }

    public static boolean acceptsByteRanges(@NonNull Response response) {
        if (TextUtils.equals(response.header("Accept-Ranges"), "bytes")) {
            return true;
        }
        String contentRange = response.header("Content-Range");
        return contentRange != null && contentRange.startsWith("bytes");
    }

    public static boolean acceptsByteRanges(@NonNull NetResponse response) {
        if (TextUtils.equals(getHeaderIgnoreCase(response, "Accept-Ranges"), "bytes")) {
            return true;
        }
        String contentRange = getHeaderIgnoreCase(response, "Content-Range");
        return contentRange != null && contentRange.startsWith("bytes");
    }
}
