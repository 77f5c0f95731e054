/*
 * Adapts a connected HttpURLConnection to the response interface. The body and content type come
 * straight from the connection. The error text combines the URL, the status code and the
 * error-stream body.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * The {@link HttpResponse2} of a connected {@link HttpURLConnection} ({@link HttpUrlLoader}): success is a 2xx
 * status; the error text is the status code with the error body; close disconnects.
 */
public class HttpUrlConnection implements HttpResponse2 {
    @NonNull
    private final HttpURLConnection connection;

    public HttpUrlConnection(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public boolean isSuccessful() {
        try {
            // Integer division keeps only the status class: 204/100 is 2 (success), while 304/100
            // is 3. An IOException while reading the status counts as failure.
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            return false;
        }
    }

    @NonNull
    @Override
    public InputStream bodyByteStream() throws IOException {
        return connection.getInputStream();
    }

    @Nullable
    @Override
    public String contentType() {
        return connection.getContentType();
    }

    @Nullable
    @Override
    public String error() {
        try {
            if (isSuccessful()) {
                return null;
            }
            return "Unable to fetch " + connection.getURL() + ". Failed with "
                    + connection.getResponseCode() + "\n" + readErrorBody();
        } catch (IOException e) {
            // An IOException raised while reading the status or the error body is reported as its
            // message instead.
            return e.getMessage();
        }
    }

    private String readErrorBody() throws IOException {
        InputStream errorStream = connection.getErrorStream();
        // With no error stream, the error text ends right after the newline that follows the
        // status code.
        if (errorStream == null) {
            return "";
        }
        StringBuilder body = new StringBuilder();
        // Decoding uses the platform default charset. Each line gets '\n' appended, and
        // try-with-resources closes the error stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
        }
        return body.toString();
    }

    @Override
    public void close() {
        // Disconnecting releases the connection, so body streams must be finished before close.
        connection.disconnect();
    }
}
