/*
 * Defines the steps for writing an HTTP request and reading its response, using OkHttp Request and
 * Response, an Okio Sink for the request body and ResponseBody2 for the body read back.
 */
package com.baidu.media;

import java.io.IOException;

import okio.Sink;

import okhttp3.Request;
import okhttp3.Response;

public interface ExchangeCodec {
    void cancel();

    ResponseBody2 readResponseBody(Response response) throws IOException;

    void finishRequest() throws IOException;

    void flushRequest() throws IOException;

    Sink createRequestBody(Request request, long contentLength);

    void writeRequestHeaders(Request request) throws IOException;

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;
}
