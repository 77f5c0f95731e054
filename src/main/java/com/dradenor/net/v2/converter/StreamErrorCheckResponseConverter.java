/*
 * Reads a JSON response body into a string, checks that text for an error payload, then returns it
 * as an in-memory stream. canHandleResponse admits only application/json bodies. An error found by
 * the check is rethrown as ResponseContentErrorCompact carrying its code.
 */
package com.dradenor.net.v2.converter;

import androidx.annotation.NonNull;

import com.baidu.media.ConverterFilters;
import com.baidu.media.MediaTypeInfo;
import com.baidu.media.ResponseBody2;
import com.baidu.homework.common.net.core.ResponseHelper;
import com.dradenor.net.v2.ResponseConverter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description: 取InputStream, 并判断内容是否出错
 * 支持对Json类型的内容判断是否是出错Response
 */
public class StreamErrorCheckResponseConverter implements ResponseConverter {

    private static final MediaTypeInfo JSON_TYPE = MediaTypeInfo.parse("application/json");

    StreamErrorCheckResponseConverter() {}

    /**
     * Only type and subtype are compared, so parameters such as a charset do not matter. A missing
     * content type counts as not JSON.
     */
    private boolean isJsonResponse(MediaTypeInfo mediaType) {
        if (mediaType == null) return false;
        return mediaType.getType().equals(JSON_TYPE.getType()) && mediaType.getSubtype().equals(JSON_TYPE.getSubtype());
    }

    @Override
    public boolean canHandleResponse(ResponseBody2 response) {
        return isJsonResponse(response.contentType());
    }

    @NonNull
    @Override
    public InputStream convert(final ResponseBody2 response) throws IOException {
        // The body is consumed here, so the returned stream is rebuilt from this string rather
        // than taken from the response.
        String body = response.string();
        // 检查是否错误信息
        try {
            ResponseHelper.checkResponseError(body);
        } catch (com.baidu.media.ErrorCodeException3 ecx) {
            // Same wrapping as StringResponseConverter: the code travels in an IOException subtype.
            throw new com.dradenor.net.v2.error.ResponseContentErrorCompact(ecx.getErrorCode());
        }
        return new ByteArrayInputStream(body.getBytes());
    }

    @Override
    public boolean skipClose() {
        return ConverterFilters.rejects(this);
    }

}
