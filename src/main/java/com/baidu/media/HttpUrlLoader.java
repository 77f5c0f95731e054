/*
 * Fetches a URL with a GET over HttpURLConnection and wraps the connected connection in
 * HttpUrlConnection for the caller.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpUrlLoader implements Fetcher {
    @NonNull
    @Override
    public HttpResponse2 fetch(@NonNull String url) throws IOException {
        URL netUrl = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) netUrl.openConnection();
        urlConnection.setRequestMethod("GET");
        // Connecting here makes connection failures surface as IOException from fetch.
        urlConnection.connect();
        return new HttpUrlConnection(urlConnection);
    }
}
