/*
 * load answers on the calling thread when the file is already there or cannot be fetched, and
 * otherwise starts one new thread per call that runs download and then deliver. download writes
 * the body to a sibling ".tmp" file and renames it over the target, so the target is replaced only
 * by a fully written file. deliver hands the result to the main thread, and getClient lazily
 * creates one OkHttpClient shared by all downloads.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.share.callback.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Makes sure a share's image file is on disk before it is sent: a file already there is used as
 * is, otherwise it is downloaded from its source url. The callback gets Boolean.TRUE when the
 * file is ready, Boolean.FALSE when it could not be had; it is called on the main thread.
 */
public final class ShareFileLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * volatile so the double-checked creation in getClient publishes a fully built client to other
     * threads.
     */
    private static volatile OkHttpClient client;

    private ShareFileLoader() {
    }

    public static void load(final File file, final String sourceUrl, final ResultCallback callback) {
        // Any existing non-empty file counts as ready and no request is made; an empty file is
        // downloaded again.
        if (file != null && file.isFile() && file.length() > 0) {
            deliver(callback, true);
            return;
        }
        if (file == null || TextUtils.isEmpty(sourceUrl)) {
            deliver(callback, false);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(callback, download(sourceUrl, file));
            }
        }, "share-file-loader").start();
    }

    private static boolean download(String url, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // On any failure the finally block deletes this temp file; after a successful rename it no
        // longer exists there.
        File temp = new File(target.getPath() + ".tmp");
        Request request = new Request.Builder().url(url).build();
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // An existing target, for example an empty file, is removed first so the rename can
            // take its place.
            if (target.exists() && !target.delete()) {
                return false;
            }
            return temp.renameTo(target) && target.length() > 0;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        } finally {
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private static OkHttpClient getClient() {
        if (client == null) {
            synchronized (ShareFileLoader.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }

    private static void deliver(final ResultCallback callback, final boolean ready) {
        if (callback == null) {
            return;
        }
        // On the main thread the callback runs at once, so the early results of load arrive before
        // load returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.callback(ready);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.callback(ready);
                }
            });
        }
    }
}
