/*
 * Hands back the response body's live byte stream without reading it, leaving the caller to read
 * and close it.
 */
package com.dradenor.net.v2.converter;

import androidx.annotation.NonNull;

import com.baidu.media.ConverterFilters;
import com.baidu.media.ResponseBody2;
import com.dradenor.net.v2.ResponseConverter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Description: 取InputStream
 */
public class StreamResponseConverter implements ResponseConverter {

    /**
     * Per-instance flag. It starts true because the returned stream still needs the body open, and
     * once convert fails it stays false for this instance.
     */
    private boolean skipClose = true;

    StreamResponseConverter() {}

    @Override
    public boolean canHandleResponse(ResponseBody2 response) {
        return ConverterFilters.accepts(this, response);
    }

    @NonNull
    @Override
    public InputStream convert(final ResponseBody2 response) throws IOException {
        try {
            return response.byteStream();
        } catch (final Throwable e) {
            // 出错时不再跳过关闭response body
            skipClose = false;
            throw new IOException(e);
        }
    }

    @Override
    public boolean skipClose() {
        return skipClose;
    }

}
