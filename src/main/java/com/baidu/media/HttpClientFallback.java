/*
 * Sends one GET or POST over HttpURLConnection and returns the body decoded as text. Caller
 * headers are set first; a POST then gets a form content type and the body is written. Any status
 * other than 200 becomes an IOException, and the connection is always disconnected.
 */
package com.baidu.media;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The security SDK's HTTP client over HttpURLConnection, used when {@link HttpClientPrimary} isn't available. It
 * answers the response body as text and throws on an HTTP error.
 */
public class HttpClientFallback {
    private final Context context;

    public HttpClientFallback(Context context) {
        this.context = context;
    }

    public String getRequest(String url, Map<String, String> headers) throws IOException {
        return execute(url, "GET", null, headers);
    }

    public String postRequest(String url, byte[] body, Map<String, String> headers) throws IOException {
        // A null body is still sent as an empty POST, because only a non-null body switches on
        // output.
        return execute(url, "POST", body == null ? new byte[0] : body, headers);
    }

    private static String execute(String url, String method, byte[] body, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are 120 seconds.
            connection.setConnectTimeout(120000);
            connection.setReadTimeout(120000);
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                // This is set after the caller's headers, so it replaces any Content-Type the
                // caller passed.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // Only 200 is accepted; other 2xx codes such as 204 throw as well.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http code " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // The body is always decoded as UTF-8, whatever charset the response declares.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on success and on any exception, including the HTTP-code failure above.
            connection.disconnect();
        }
    }
}
