/*
 * Converts a WebSocketResponse's protocol, status and headers into an okhttp3 Response bound to
 * the given request. No body is attached, and a null response still yields a Response instead of
 * an exception.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.dradenor.org.chromium.net.WebSocketResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ResponseConverter2 {

    static Response toOkHttpResponse(Request req, WebSocketResponse chResponse) {
        // Handle the edge case of chResponse being null.
        if (chResponse == null) {
            // The placeholder carries status 0, an empty message and no headers.
            return new Response.Builder()
                    .request(req)
                    .protocol(okhttp3.Protocol.HTTP_1_1)
                    .code(0)
                    .message("")
                    .build();
        }

        // HTTP/1.1 is kept when the protocol string is empty or Protocol.get throws.
        okhttp3.Protocol protocol = okhttp3.Protocol.HTTP_1_1;
        String protocolStr = chResponse.getProtocol();
        if (!TextUtils.isEmpty(protocolStr)) {
            try {
                // An unrecognized protocol string makes Protocol.get throw IOException, and the
                // stack trace is printed.
                protocol = okhttp3.Protocol.get(protocolStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        okhttp3.Headers.Builder headersBuilder = new okhttp3.Headers.Builder();
        // Headers are added with add rather than set, so repeated names are all kept in their
        // original order.
        for (int i = 0; i < chResponse.getAllHeadersAsList().size(); ++i) {
            Map.Entry<String, String> pair = chResponse.getAllHeadersAsList().get(i);
            headersBuilder.add(pair.getKey(), pair.getValue());
        }

        okhttp3.Headers headers = headersBuilder.build();

        // The status code and status text are copied unchanged from the source response.
        return new Response.Builder()
                .request(req)
                .protocol(protocol)
                .code(chResponse.getHttpStatusCode())
                .message(chResponse.getHttpStatusText())
                .headers(headers)
                .build();
    }
}
