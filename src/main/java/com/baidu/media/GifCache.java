/*
 * Loads animated GIFs into GifView widgets through a file cache in the app's external cache
 * directory, and downloads the file over HTTP when it is missing. loadGif maps the URL to a file
 * name with hashToFileName and tries loadFromFile. On a miss it queues the view in the shared
 * pendingViews map, so several requests for one URL share one download. downloadAsync runs
 * downloadToFile on an AsyncTask, which streams the body into the file and posts progress and
 * success to a Handler; onSuccess then feeds each waiting view that is still alive. Each method
 * first asks PatchProxy for a replacement result and returns that result when isSupported is true.
 */
package com.baidu.media;

import android.os.AsyncTask;
import android.os.Handler;

import com.baidu.homework.activity.live.main.view.index.gif.GifView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.ResponseBody;

public class GifCache {
    /**
     * Every static method here passes this field to PatchProxy.proxy; each anonymous class
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Views waiting for a download that is already running, keyed by URL
    private static ConcurrentHashMap<String, ArrayList<WeakReference<GifView>>> pendingViews;

    // Middle 16 hex digits of the MD5 of the path
    public static String hashToFileName(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 2630, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (path != null && path.length() >= 1) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes());
                StringBuilder hexValue = new StringBuilder(40);

                for (byte b : digest) {
                    // Masking with 255 turns the signed byte into 0..255, and values under 16 get
                    // a leading zero so each byte yields two hex digits: byte -1 becomes 255 and
                    // gives "ff", while 10 gives "0a".
                    int val = b & 255;
                    if(val >> 4 == 0) {
                        hexValue.append("0").append(Integer.toHexString(val));
                    } else {
                        hexValue.append(Integer.toHexString(val));
                    }
                }

                if(hexValue.length() < 24) {
                    return hexValue.toString();
                } else {
                    return hexValue.toString().substring(8, 24);
                }
            } catch (NoSuchAlgorithmException e) {
                return "no_image.gif";
            }
        } else {
            return "no_image.gif";
        }
    }

    /**
     * Hands the view an open FileInputStream and returns true; the stream is not closed here. Null
     * arguments or an open that throws return false, which makes loadGif fall through to a
     * download.
     */
    private static boolean loadFromFile(File file, GifView gifView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, gifView}, null, changeQuickRedirect, true, 2629, new Class[]{File.class, GifView.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (file != null && gifView != null) {
            try {
                gifView.setGifStream(new FileInputStream(file));
                return true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static void loadGif(final String url, final GifView gifView) {
        if (!PatchProxy.proxy(new Object[]{url, gifView}, null, changeQuickRedirect, true, 2628, new Class[]{String.class, GifView.class}, void.class).isSupported) {
            // The cache path is the view Context's external cache directory plus the hash and
            // ".gif".
            String hashname = hashToFileName(url);
            String folder = gifView.getContext().getExternalCacheDir() + "/";
            String filePath = folder + hashname + ".gif";
            File file = new File(filePath);
            if(!file.exists() || !loadFromFile(file, gifView)) {
                // If a download for this URL is already registered, only the view is queued, and
                // the running download's onSuccess serves it.
                if(pendingViews != null && pendingViews.get(url) != null) {
                    pendingViews.get(url).add(new WeakReference<>(gifView));
                    return;
                }

                // The map is created lazily on the first cache miss.
                if(pendingViews == null) {
                    pendingViews = new ConcurrentHashMap<>();
                }

                if(pendingViews.get(url) == null) {
                    pendingViews.put(url, new ArrayList<WeakReference<GifView>>());
                }

                // Views are held weakly so a pending download does not keep a discarded view
                // alive; onSuccess skips cleared references.
                pendingViews.get(url).add(new WeakReference<>(gifView));
                downloadAsync(url, new File(file.getAbsolutePath()), new GifCache.DownloadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(long total, long completed) {
                    }

                    @Override
                    public void onSuccess(File newFile) {
                        if (!PatchProxy.proxy(new Object[]{newFile}, this, changeQuickRedirect, false, 2633, new Class[]{File.class}, void.class).isSupported) {
                            // Runs on the handler's thread after the whole body has been flushed
                            // to newFile. Each live view gets its own FileInputStream, because
                            // views cannot share one stream position.
                            ArrayList<WeakReference<GifView>> views = GifCache.pendingViews.get(url);

                            try {
                                for (WeakReference<GifView> weakView : views) {
                                    GifView v = weakView.get();
                                    if(v != null) {
                                        v.setGifStream(new FileInputStream(newFile));
                                    }
                                }

                                GifCache.pendingViews.remove(url);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the queued views are dropped without a call, so a later
                        // loadGif for the same URL starts a new download.
                        GifCache.pendingViews.remove(url);
                    }
                });
            }
        }
    }

    public static void downloadAsync(final String url, final File file, final GifCache.DownloadCallback callback) {
        if (!PatchProxy.proxy(new Object[]{url, file, callback}, null, changeQuickRedirect, true, 2631, new Class[]{String.class, File.class, GifCache.DownloadCallback.class}, void.class).isSupported) {
            // new Handler() binds to the calling thread's Looper, so downloadAsync must be called
            // on a thread that has one. Progress, success and setup errors are delivered on that
            // thread.
            final Handler handler = new Handler();
            (new AsyncTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object doInBackground(Object[] params) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2635, new Class[]{Object[].class}, Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    }
                    // execute passes a Void[] array, so the cast to Void[] holds; doWork runs on
                    // the AsyncTask background thread.
                    return doWork((Void[]) params);
                }

                public Void doWork(Void... params) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2634, new Class[]{Void[].class}, Void.class);
                    if (proxyResult.isSupported) {
                        return (Void) proxyResult.result;
                    } else {
                        // onStart runs directly on the background thread, not through the handler.
                        callback.onStart();
                        GifCache.downloadToFile(url, file, callback, handler);
                        return null;
                    }
                }
            }).execute(new Void[0]);
        }
    }

    /**
     * Returns the start time plus 40000 ms on success. It returns -1 on cancellation, setup
     * failure or a transfer error, and also returns -1 without any request when the callback is
     * null or already cancelled.
     */
    public static long downloadToFile(String url, final File file, final GifCache.DownloadCallback callback, final Handler handler) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, file, callback, handler}, null, changeQuickRedirect, true, 2632, new Class[]{String.class, File.class, GifCache.DownloadCallback.class, Handler.class}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        } else if(callback != null && !callback.cancelled) {
            BufferedInputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                long t;
                long len;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    OkHttpExecutor.SyncResponse httpResult = OkHttpExecutor.executeSyncRequest(builder, 20000, 10000, "");
                    // An unsuccessful result is turned into an IOException so the catch below
                    // reports it like any other setup failure.
                    if(!httpResult.success) {
                        throw new IOException("error response");
                    }

                    ResponseBody body = httpResult.response.body();
                    if(body == null) {
                        throw new IOException("error response 响应头为空");
                    }

                    inputStream = new BufferedInputStream(body.byteStream());
                    t = System.currentTimeMillis() + 40000L;
                    // OkHttp gives -1 when the length is unknown, and that -1 is then passed as
                    // total to onProgress.
                    len = body.contentLength();
                    outputStream = new FileOutputStream(file);
                } catch (final Exception e) {
                    // Failures before the transfer starts are reported on the handler's thread
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2636, new Class[0], void.class).isSupported) {
                                callback.onError(e);
                            }
                        }
                    });
                    // This return still runs the outer finally, which closes any stream that was
                    // already opened.
                    return -1L;
                }

                // Cancellation is checked once before the first read and again after every chunk,
                // and the partial file is deleted each time.
                if(callback.cancelled) {
                    file.delete();
                    return -1L;
                }

                byte[] bytArr = new byte[4096];
                // The finally block closes only the underlying stream, so this wrapper must be
                // flushed before onSuccess is posted, or buffered bytes could be missing when
                // views read the file.
                BufferedOutputStream o = new BufferedOutputStream(outputStream);
                long total = 0L;

                while(true) {
                    // Each read returns up to 4096 bytes; -1 marks the end of the body.
                    int i = inputStream.read(bytArr);
                    if(i == -1) {
                        o.flush();
                        handler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2638, new Class[0], void.class).isSupported) {
                                    callback.onSuccess(file);
                                }
                            }
                        });
                        return t;
                    }

                    o.write(bytArr, 0, i);
                    total += (long)i;
                    if(callback.cancelled) {
                        file.delete();
                        return -1L;
                    }

                    // Copies go into final locals for the Runnable to capture, and one progress
                    // message is posted per chunk. For a 10000-byte body read in full buffers,
                    // completed would be 4096, 8192, then 10000.
                    final long length = len;
                    final long completed = total;
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2637, new Class[0], void.class).isSupported) {
                                callback.onProgress(length, completed);
                            }
                        }
                    });
                }
            } catch (Throwable throwable) {
                // Failures during the transfer are reported on the calling thread
                file.delete();
                // Unlike setup failures, this onError call happens on the background thread, and
                // the partial file has already been deleted.
                callback.onError(throwable);
                return -1L;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (final Throwable closeError) {
                        // A close failure is posted after any earlier success message, so on the
                        // handler's thread onError can follow onSuccess.
                        handler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2639, new Class[0], void.class).isSupported) {
                                    callback.onError(closeError);
                                }
                            }
                        });
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return -1L;
        }
    }

    /**
     * downloadToFile reads the package-private cancelled flag between chunks; setting it to true
     * stops the transfer and deletes the file.
     */
    public abstract static class DownloadCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        boolean cancelled;

        abstract void onError(Throwable throwable);

        abstract void onStart();

        abstract void onProgress(long total, long completed);

        abstract void onSuccess(File file);
    }
}
