package com.dradenor.net.v2;

import com.baidu.media.ResponseBody2;

import java.io.IOException;

/**
 * Turns a successful response body into the call's result type. A converter that keeps reading
 * the body after convert returns (streams) reports skipClose() so the body is not closed.
 */
public interface ResponseConverter<T> {
    boolean canHandleResponse(ResponseBody2 response);

    T convert(ResponseBody2 response) throws IOException;

    boolean skipClose();
}
