/*
 * Decodes a response body as text and passes it to the listener. parseNetworkResponse takes the
 * body bytes and decodes them with the charset that charsetOf finds in the headers, and
 * deliverResponse hands the text to the listener when there is one.
 */
package com.baidu.media;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request whose answer is taken as text: the body decoded with the charset of its Content-Type
 * (ISO-8859-1 when none is given, as HTTP says), handed to the listener on the main thread.
 */
public class StringRequest extends NetRequest2<String> {
    private final PayResult.Listener<String> listener;

    public StringRequest(int method, String url, PayResult.Listener<String> listener, PayResult.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected PayResult<String> parseNetworkResponse(NetResponse response) {
        // A null body decodes to empty text instead of throwing.
        byte[] data = response.data == null ? new byte[0] : response.data;
        String text;
        try {
            text = new String(data, charsetOf(response.headers));
        } catch (UnsupportedEncodingException e) {
            text = new String(data);
        }
        return PayResult.success(text, null);
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    private static String charsetOf(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Header names are compared ignoring case, so "content-type" also matches.
                if (header.getKey() != null && header.getKey().equalsIgnoreCase("Content-Type") && header.getValue() != null) {
                    for (String part : header.getValue().split(";")) {
                        // For "text/html; charset=utf-8" the parts are "text/html" and
                        // "charset=utf-8", and the second gives "utf-8"; the limit of 2 keeps any
                        // later "=" in the value.
                        String[] pair = part.trim().split("=", 2);
                        if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                            return pair[1].trim();
                        }
                    }
                }
            }
        }
        return "ISO-8859-1";
    }
}
