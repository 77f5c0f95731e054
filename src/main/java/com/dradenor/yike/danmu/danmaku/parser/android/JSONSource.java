/*
 * Reads danmaku data into a JSONArray when constructed: from a string, from a stream read fully as
 * UTF-8, or from a uri opened as an http(s) connection or as a local file (no scheme or the file
 * scheme). Any other scheme throws IOException. An empty string leaves data null. On a read or
 * parse failure the stream is closed and the error is rethrown; on success it stays open until
 * release, which closes it and drops the data.
 */
package com.dradenor.yike.danmu.danmaku.parser.android;

import android.net.Uri;
import android.text.TextUtils;

import com.dradenor.yike.danmu.danmaku.parser.IDataSource;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Danmaku data given as a JSON array: read from a stream, a file uri or an http(s) uri. */
public class JSONSource implements IDataSource<JSONArray> {
    private JSONArray data;
    /**
     * Kept only so that release can close it; its whole content has already been read.
     */
    private InputStream inputStream;

    public JSONSource(String json) throws JSONException {
        init(json);
    }

    public JSONSource(InputStream in) throws JSONException {
        init(in);
    }

    public JSONSource(Uri uri) throws IOException, JSONException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            init(new URL(uri.toString()).openStream());
        } else if (TextUtils.isEmpty(scheme) || "file".equalsIgnoreCase(scheme)) {
            init(new FileInputStream(uri.getPath()));
        } else {
            throw new IOException("unsupported danmaku uri: " + uri);
        }
    }

    private void init(InputStream in) throws JSONException {
        if (in == null) {
            throw new NullPointerException("input stream cannot be null!");
        }
        inputStream = in;
        try {
            init(readAll(in));
        } catch (JSONException | RuntimeException e) {
            release();
            throw e;
        }
    }

    private void init(String json) throws JSONException {
        if (!TextUtils.isEmpty(json)) {
            data = new JSONArray(json);
        }
    }

    private static String readAll(InputStream in) throws JSONException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Converted so that the stream path only has to declare JSONException.
            throw new JSONException("read danmaku json failed: " + e.getMessage());
        }
    }

    @Override
    public JSONArray data() {
        return data;
    }

    @Override
    public void release() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        inputStream = null;
        data = null;
    }
}
