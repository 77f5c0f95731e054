/*
 * Caches home-tab images and Lottie animation JSON under the app cache directory, keyed by a
 * SHA-256 digest of the URL, and binds them to views. Downloads run on a two-thread pool;
 * concurrent requests for the same resource share one download, and their callbacks run on the
 * main thread only after a successful, validated write. Lottie files must be fetched first with
 * preloadLottie; loadLottie only plays what is already cached and otherwise leaves the views as
 * they are. Each view carries a tag naming the URL it is bound to, and late results whose tag no
 * longer matches are dropped. Files are touched on use, and the cache is trimmed oldest-first
 * after each successful download.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.welralix.lottie.LottieAnimationView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import com.baidu.homework.activity.index.tabconfig.HomeTabConfigValidator;

public final class HomeTabResources {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds true for each "lottie:"/"image:" + URL key whose download is in flight. The map is
     * also the lock that guards both this map and pendingCallbacks.
     */
    private static final Map<String, Boolean> loadingKeys = new HashMap<>();
    /**
     * Callbacks waiting on an in-flight key. The worker removes the list when the download ends
     * and runs it only if the download succeeded.
     */
    private static final Map<String, List<Runnable>> pendingCallbacks = new HashMap<>();
    /**
     * At most two downloads run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 12 MiB = 12,582,912 bytes; trimCache deletes files until the directory total is at or below
     * this.
     */
    private static final long MAX_CACHE_BYTES = 12 * 1024 * 1024;

    /**
     * Decides how a parse result is shown; results for a view that was rebound to another URL are ignored.
     */
    public static final class LottieTagGate {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The tag the view had when parsing began, compared with the view's tag when a result
         * arrives.
         */
        private final String key;

        LottieTagGate(String key2) {
            this.key = key2;
        }

        /**
         * The outcome of a parse result for a view: play it, fall back to the static image, or
         * drop it.
         */
        public enum DisplayAction {
            SHOW_ANIMATION,
            SHOW_STATIC,
            IGNORE;
            
            public static ChangeQuickRedirect changeQuickRedirect;
        }

        /**
         * A tag mismatch wins over everything else. For example, with key "lottie:a" and tag
         * "lottie:b" the result is IGNORE; with a matching tag it is SHOW_ANIMATION when a
         * composition exists and SHOW_STATIC when it does not. A null tag never equals the key.
         */
        DisplayAction resolve(Object tag, boolean hasComposition) {
            // When the patch proxy reports a supported redirect, its result replaces the body;
            // each method and callback that follows opens with this same guard.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag, new Byte(hasComposition ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1052, new Class[]{Object.class, Boolean.TYPE}, DisplayAction.class);
            if (proxyResult.isSupported) {
                return (DisplayAction) proxyResult.result;
            }
            return !this.key.equals(tag) ? DisplayAction.IGNORE : hasComposition ? DisplayAction.SHOW_ANIMATION : DisplayAction.SHOW_STATIC;
        }
    }

    /**
     * Ensures a valid Lottie file is cached. onCachedMainThread runs on the main thread only after
     * a new download succeeds, not when the file is already cached or the input is rejected.
     */
    public static void preloadLottie(Context context, String url, Runnable onCachedMainThread) {
        if (PatchProxy.proxy(new Object[]{context, url, onCachedMainThread}, null, changeQuickRedirect, true, 1020, new Class[]{Context.class, String.class, Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rejected input logs only a digest of the URL, never the URL itself; an empty URL returns
        // without logging.
        if (context == null || TextUtils.isEmpty(url) || !HomeTabConfigValidator.isSafeUrl(url)) {
            if (!TextUtils.isEmpty(url)) {
                LogConfig2.homeMain.w("HomeTabs.Resource", "lottie_skipped reason=invalid_context_or_url urlDigest=" + TabConfigHelper.sha256Hex(url));
                return;
            }
            return;
        }
        File cacheFile = cacheFile(context, url, ".lottie");
        // A cache hit is touched so trimCache treats it as recently used.
        if (isValidLottieFile(cacheFile)) {
            touchFile(cacheFile);
            return;
        }
        // The worker keeps the context until the download ends, so the application context is
        // passed rather than the caller's. The limit is 1 MiB (1,048,576 bytes), matching the cap
        // used when the file is read back.
        downloadAsync(context.getApplicationContext(), url, cacheFile, 1048576, true, onCachedMainThread);
    }

    /**
     * Shows the placeholder, then a bitmap from the cache or from a download capped at 2 MiB. The
     * bitmap is set on the main thread only if the view's tag still names this URL.
     */
    public static void loadImage(Context context, final ImageView imageView, final String url, int placeholderResId) {
        if (PatchProxy.proxy(new Object[]{context, imageView, url, new Integer(placeholderResId)}, null, changeQuickRedirect, true, 1019, new Class[]{Context.class, ImageView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (imageView != null) {
            // The view is reset and its tag cleared before any early return. A result still
            // pending for the URL it was bound to before is then dropped by the tag check.
            imageView.setImageResource(placeholderResId);
            imageView.setVisibility(View.VISIBLE);
            imageView.setTag(null);
            if (context == null || TextUtils.isEmpty(url) || !HomeTabConfigValidator.isSafeUrl(url)) {
                if (!TextUtils.isEmpty(url)) {
                    LogConfig2.homeMain.w("HomeTabs.Resource", "image_fallback reason=invalid_context_or_url urlDigest=" + TabConfigHelper.sha256Hex(url));
                    return;
                }
                return;
            }
            final String tag = "image:" + url;
            imageView.setTag(tag);
            final File file = cacheFile(context, url, ".image");
            // Decoding happens on the calling thread. It returns null for a missing or empty file,
            // for one over 2 MiB, or for one that cannot be decoded.
            Bitmap bitmap = decodeCachedBitmap(file);
            if (bitmap != null) {
                // Even on a cache hit the bitmap is posted, so the placeholder stays until the
                // main looper runs the post.
                setBitmapIfTagMatches(imageView, tag, bitmap);
                return;
            }
            Context app = context.getApplicationContext();
            // downloadAsync posts this to the main thread only after a successful download, so it
            // decodes the new file there. On failure it is never run and the placeholder remains.
            Runnable onDownloaded = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1042, new Class[0], Void.TYPE).isSupported) {
                        Bitmap bitmap = HomeTabResources.decodeCachedBitmap(file);
                        if (bitmap != null) {
                            HomeTabResources.setBitmapIfTagMatches(imageView, tag, bitmap);
                        } else {
                            LogConfig2.homeMain.w("HomeTabs.Resource", "image_fallback reason=decode_failed urlDigest=" + TabConfigHelper.sha256Hex(url));
                        }
                    }
                }
            };
            // 2,097,152 bytes is 2 MiB, the same cap decodeCachedBitmap applies, so any file the
            // download accepts can also be decoded from the cache later.
            downloadAsync(app, url, file, 2097152, false, onDownloaded);
        }
    }

    /**
     * Plays a cached animation and never downloads. When the cache is missing or not Lottie-shaped
     * it logs and returns without touching either view. A parse or play failure hides the
     * animation, shows the fallback image and deletes the cache file.
     */
    public static void loadLottie(Context context, final String url, final LottieAnimationView animationView, final ImageView fallbackImageView) {
        if (PatchProxy.proxy(new Object[]{context, url, animationView, fallbackImageView}, null, changeQuickRedirect, true, 1021, new Class[]{Context.class, String.class, LottieAnimationView.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && animationView != null && fallbackImageView != null && !TextUtils.isEmpty(url) && HomeTabConfigValidator.isSafeUrl(url)) {
            final File file = cacheFile(context, url, ".lottie");
            final String json = readFileAsString(file, 1048576);
            // readFileAsString returns "" for a missing file or one over 1 MiB, so both cases end
            // here.
            if (TextUtils.isEmpty(json) || !isLottieJson(json)) {
                LogConfig2.homeMain.i("HomeTabs.Resource", "lottie_static reason=cache_not_ready urlDigest=" + TabConfigHelper.sha256Hex(url));
                return;
            }
            touchFile(file);
            final String tag = "lottie:" + url;
            // The gate captures this call's tag. A later loadLottie call with another URL, or
            // hideAnimationShowImage, changes the view's tag, and results from this parse are then
            // ignored.
            final LottieTagGate tagGate = new LottieTagGate(tag);
            animationView.setTag(tag);
            try {
                // A failure changes the views only while the tag still matches; resolve with no
                // composition yields SHOW_STATIC only in that case.
                LottieListener failureListener = new LottieListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onError(Throwable error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 1043, new Class[]{Throwable.class}, Void.TYPE).isSupported
                                || tagGate.resolve(animationView.getTag(), false) != LottieTagGate.DisplayAction.SHOW_STATIC) {
                            return;
                        }
                        HomeTabResources.hideAnimationShowImage(animationView, fallbackImageView, tag);
                        LogConfig2.homeMain.w("HomeTabs.Resource", "lottie_static reason=parse_failed urlDigest=" + TabConfigHelper.sha256Hex(url) + " error=" + (error != null ? error.getClass().getSimpleName() : "unknown"));
                        // The file passed the JSON shape check but failed to parse. Deleting it
                        // makes the next preloadLottie download it again instead of finding it
                        // valid.
                        file.delete();
                    }

                    @Override
                    public void onResult(Object result) {
                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1044, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            // The failure result is forwarded as a Throwable to onError.
                            onError((Throwable) result);
                        }
                    }
                };
                // Plays the composition when the tag still matches. A null composition falls back
                // to the static image and deletes the file.
                LottieListener compositionListener = new LottieListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onComposition(LottieComposition composition) {
                        if (!PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 1045, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                            LottieTagGate.DisplayAction action = tagGate.resolve(animationView.getTag(), composition != null);
                            if (action == LottieTagGate.DisplayAction.IGNORE) {
                                return;
                            }
                            if (action == LottieTagGate.DisplayAction.SHOW_STATIC) {
                                LogConfig2.homeMain.w("HomeTabs.Resource", "lottie_static reason=empty_composition urlDigest=" + TabConfigHelper.sha256Hex(url));
                                HomeTabResources.hideAnimationShowImage(animationView, fallbackImageView, tag);
                                file.delete();
                                return;
                            }
                            try {
                                animationView.setComposition(composition);
                                // Starts from the first frame even if the view had been showing an
                                // earlier composition.
                                animationView.setProgress(0.0f);
                                animationView.setVisibility(View.VISIBLE);
                                // The animation replaces the static image.
                                fallbackImageView.setVisibility(View.GONE);
                                animationView.playAnimation();
                                LogConfig2.homeMain.i("HomeTabs.Resource", "lottie_started urlDigest=" + TabConfigHelper.sha256Hex(url));
                            } catch (Exception e) {
                                LogConfig2.homeMain.w("HomeTabs.Resource", "lottie_static reason=play_failed urlDigest=" + TabConfigHelper.sha256Hex(url) + " error=" + e.getClass().getSimpleName());
                                HomeTabResources.hideAnimationShowImage(animationView, fallbackImageView, tag);
                                file.delete();
                            }
                        }
                    }

                    @Override
                    public void onResult(Object result) {
                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1046, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            onComposition((LottieComposition) result);
                        }
                    }
                };
                // The URL digest is the composition cache key, so repeated loads of the same URL
                // can reuse the parsed composition from Lottie's cache.
                LottieCompositionFactory.fromJsonString(json, TabConfigHelper.sha256Hex(url)).addListener(compositionListener).addFailureListener(failureListener);
            } catch (Exception e) {
                LogConfig2.homeMain.w("HomeTabs.Resource", "lottie_static reason=parse_start_failed urlDigest=" + TabConfigHelper.sha256Hex(url) + " error=" + e.getClass().getSimpleName());
                hideAnimationShowImage(animationView, fallbackImageView, tag);
                file.delete();
            }
        }
    }

    /**
     * Starts at most one download per key. A second caller for the same key only adds its
     * callback, and its target and maxBytes are not used while the first download is running.
     */
    private static void downloadAsync(final Context context, final String url, final File target, final int maxBytes, final boolean lottie, final Runnable onReady) {
        if (PatchProxy.proxy(new Object[]{context, url, target, new Integer(maxBytes), new Byte(lottie ? (byte) 1 : 0), onReady}, null, changeQuickRedirect, true, 1023, new Class[]{Context.class, String.class, File.class, Integer.TYPE, Boolean.TYPE, Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        final String key = (lottie ? "lottie:" : "image:") + url;
        // Concurrent requests for the same resource share one download and queue their callbacks
        synchronized (loadingKeys) {
            if (onReady != null) {
                List<Runnable> callbacks = pendingCallbacks.get(key);
                if (callbacks == null) {
                    callbacks = new ArrayList<>();
                    pendingCallbacks.put(key, callbacks);
                }
                callbacks.add(onReady);
            }
            if (Boolean.TRUE.equals(loadingKeys.get(key))) {
                return;
            }
            // Set before the task is submitted, so requests arriving in the meantime only queue.
            loadingKeys.put(key, true);
        }
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                final List<Runnable> callbacks;
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1047, new Class[0], Void.TYPE).isSupported) {
                    long start = SystemClock.elapsedRealtime();
                    // Blocking network and file I/O on the worker thread.
                    boolean ok = HomeTabResources.downloadToFile(context, url, target, maxBytes, lottie);
                    LogConfig2.homeMain.i("HomeTabs.Resource", "download_complete kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url) + " success=" + ok + " elapsedMs=" + (SystemClock.elapsedRealtime() - start));
                    if (ok) {
                        // Trimming runs only after success. The new file has just been touched, so
                        // it sorts newest and is deleted last.
                        HomeTabResources.trimCache(context);
                    }
                    // The flag and the callback list are cleared together. A request after this
                    // point sees neither and starts a fresh download.
                    synchronized (HomeTabResources.loadingKeys) {
                        HomeTabResources.loadingKeys.remove(key);
                        callbacks = HomeTabResources.pendingCallbacks.remove(key);
                    }
                    // On failure the queued callbacks are discarded without running.
                    if (ok && callbacks != null) {
                        // Callbacks run on the main thread in the order they were registered.
                        HomeTabResources.mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1048, new Class[0], Void.TYPE).isSupported) {
                                    for (Runnable next : callbacks) {
                                        next.run();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the body passed every check and was renamed onto target. On every
     * path it closes the streams, disconnects and deletes the temporary file.
     */
    private static boolean downloadToFile(Context context, String url, File target, int maxBytes, boolean lottie) {
        String exceptionName;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, target, new Integer(maxBytes), new Byte(lottie ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1024, new Class[]{Context.class, String.class, File.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A URL rejected here has already been validated by the callers; the check also covers a
        // direct call.
        if (context == null || target == null || TextUtils.isEmpty(url) || !HomeTabConfigValidator.isSafeUrl(url)) {
            return false;
        }
        File parent = target.getParentFile();
        // Creates the home_tab_resources directory on first use.
        if (parent == null || (!parent.exists() && !parent.mkdirs())) {
            LogConfig2.homeMain.w("HomeTabs.Resource", "download_failed reason=cache_directory kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url));
            return false;
        }
        // Download into a temporary file and move it over the cache entry only after validation
        File temp = new File(parent, target.getName() + ".download");
        InputStream inputStream = null;
        FileOutputStream out = null;
        HttpURLConnection connection = null;
        // Stays -1 until a response code is read and is included in each failure log.
        int httpCode = -1;
        // Read only by the Throwable path, which logs the last stage reached.
        String reason = "connection_or_redirect_rejected";
        try {
            connection = openConnectionFollowRedirects(url);
            if (connection == null) {
                LogConfig2.homeMain.w("HomeTabs.Resource", "download_failed kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url) + " reason=" + "connection_or_redirect_rejected" + " httpCode=" + -1 + " error=" + "");
                closeStream(null);
                closeQuietly(null);
                if (connection != null) {
                    connection.disconnect();
                }
                if (temp.exists()) {
                    temp.delete();
                }
                return false;
            }
            // Only 200 is accepted; any other status, such as 204 or 206, fails with reason
            // http_status.
            httpCode = connection.getResponseCode();
            reason = "http_status";
            if (httpCode != 200) {
                LogConfig2.homeMain.w("HomeTabs.Resource", "download_failed kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url) + " reason=" + "http_status" + " httpCode=" + httpCode + " error=" + "");
                closeStream(null);
                closeQuietly(null);
                connection.disconnect();
                if (temp.exists()) {
                    temp.delete();
                }
                return false;
            } else if (!isAcceptedContentType(connection.getContentType(), lottie)) {
                LogConfig2.homeMain.w("HomeTabs.Resource", "download_failed kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url) + " reason=" + "content_type" + " httpCode=" + httpCode + " error=" + "");
                closeStream(null);
                closeQuietly(null);
                connection.disconnect();
                if (temp.exists()) {
                    temp.delete();
                }
                return false;
            } else if (((long) connection.getContentLength()) > ((long) maxBytes)) {
                LogConfig2.homeMain.w("HomeTabs.Resource", "download_failed kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url) + " reason=" + "content_length_limit" + " httpCode=" + httpCode + " error=" + "");
                closeStream(null);
                closeQuietly(null);
                connection.disconnect();
                if (temp.exists()) {
                    temp.delete();
                }
                return false;
            } else {
                inputStream = new BufferedInputStream(connection.getInputStream());
                out = new FileOutputStream(temp, false);
                byte[] buffer = new byte[8192];
                int total = 0;
                while (true) {
                    int n = inputStream.read(buffer);
                    if (n == -1) {
                        break;
                    }
                    // total exceeds maxBytes by at most one 8 KiB buffer before the check stops
                    // the loop, so it cannot overflow an int. For example, with a limit of
                    // 1,048,576, 128 full reads reach the limit exactly, and the next byte fails.
                    total += n;
                    if (total > maxBytes) {
                        LogConfig2.homeMain.w("HomeTabs.Resource", "download_failed kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url) + " reason=" + "body_size_limit" + " httpCode=" + httpCode + " error=" + "");
                        closeStream(out);
                        closeQuietly(inputStream);
                        connection.disconnect();
                        if (temp.exists()) {
                            temp.delete();
                        }
                        return false;
                    }
                    out.write(buffer, 0, n);
                }
                // Flushes the data to disk before it is validated and renamed into place.
                out.getFD().sync();
                out.close();
                // Cleared so that later paths do not close the stream a second time.
                out = null;
                // Validation reads the temporary file back: a Lottie download must be a JSON
                // object of the expected shape, and an image must decode to a bitmap.
                boolean valid = lottie ? isValidLottieFile(temp) : decodeCachedBitmap(temp) != null;
                if (!valid) {
                    LogConfig2.homeMain.w("HomeTabs.Resource", "download_failed kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url) + " reason=" + "invalid_content" + " httpCode=" + httpCode + " error=" + "");
                    closeStream(null);
                    closeQuietly(inputStream);
                    connection.disconnect();
                    if (temp.exists()) {
                        temp.delete();
                    }
                    return false;
                } else if (target.exists() && !target.delete()) {
                    LogConfig2.homeMain.w("HomeTabs.Resource", "download_failed kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url) + " reason=" + "cache_delete" + " httpCode=" + httpCode + " error=" + "");
                    closeStream(null);
                    closeQuietly(inputStream);
                    connection.disconnect();
                    if (temp.exists()) {
                        temp.delete();
                    }
                    return false;
                } else if (!temp.renameTo(target)) {
                    LogConfig2.homeMain.w("HomeTabs.Resource", "download_failed kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url) + " reason=" + "cache_rename" + " httpCode=" + httpCode + " error=" + "");
                    closeStream(null);
                    closeQuietly(inputStream);
                    connection.disconnect();
                    if (temp.exists()) {
                        temp.delete();
                    }
                    return false;
                } else {
                    // The new entry gets the newest mtime for cache trimming.
                    touchFile(target);
                    closeStream(null);
                    closeQuietly(inputStream);
                    connection.disconnect();
                    if (temp.exists()) {
                        temp.delete();
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            exceptionName = e.getClass().getSimpleName();
        } catch (Throwable th) {
            LogConfig2.homeMain.w("HomeTabs.Resource", "download_failed kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url) + " reason=" + reason + " httpCode=" + httpCode + " error=" + "");
            closeStream(out);
            closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
            if (temp.exists()) {
                temp.delete();
            }
            throw th;
        }
        LogConfig2.homeMain.w("HomeTabs.Resource", "download_failed kind=" + (lottie ? "lottie" : "image") + " urlDigest=" + TabConfigHelper.sha256Hex(url) + " reason=" + "exception" + " httpCode=" + httpCode + " error=" + exceptionName);
        closeStream(out);
        closeQuietly(inputStream);
        if (connection != null) {
            connection.disconnect();
        }
        if (temp.exists()) {
            temp.delete();
        }
        return false;
    }

    /**
     * Follows up to four redirects by hand so that every hop is checked by the URL validator.
     */
    private static HttpURLConnection openConnectionFollowRedirects(String startUrl) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startUrl}, null, changeQuickRedirect, true, 1025, new Class[]{String.class}, HttpURLConnection.class);
        if (proxyResult.isSupported) {
            return (HttpURLConnection) proxyResult.result;
        }
        String currentUrl = startUrl;
        // At most four requests are made: the start URL and three redirects. A fourth 3xx response
        // ends the loop and the method returns null.
        for (int redirectCount = 0; redirectCount < 4; redirectCount++) {
            // The first URL is checked too, as is each resolved Location.
            if (!HomeTabConfigValidator.isSafeUrl(currentUrl)) {
                return null;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(currentUrl).openConnection();
            // Automatic redirects are off, so no hop is fetched before it passes the validator.
            connection.setInstanceFollowRedirects(false);
            // 3 s to connect and 5 s for each read.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            int status = connection.getResponseCode();
            // Any non-3xx status, including 4xx and 5xx, is returned to the caller, which accepts
            // only 200. A 304 counts as a redirect and, having no Location, gives null.
            if (status < 300 || status >= 400) {
                return connection;
            }
            String location = connection.getHeaderField("Location");
            // Each redirect connection is released before the next hop is opened.
            connection.disconnect();
            if (TextUtils.isEmpty(location)) {
                return null;
            }
            currentUrl = new URL(new URL(currentUrl), location).toString();
        }
        return null;
    }

    /**
     * A missing or empty content type is accepted, leaving the content check after download to
     * decide.
     */
    private static boolean isAcceptedContentType(String contentType, boolean lottie) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentType, new Byte(lottie ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1026, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(contentType)) {
            return true;
        }
        String normalized = contentType.toLowerCase();
        // The match is a substring test on the lower-cased header. For example, "application/json;
        // charset=utf-8" passes for Lottie and "image/png" passes for images;
        // "application/octet-stream" passes for both.
        return lottie ? normalized.contains("json") || normalized.contains("text/plain") || normalized.contains("application/octet-stream") : normalized.startsWith("image/") || normalized.contains("application/octet-stream");
    }

    /**
     * The file must be non-empty, at most 1 MiB and a Lottie-shaped JSON object.
     */
    private static boolean isValidLottieFile(File source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 1029, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String json = readFileAsString(source, 1048576);
        return !TextUtils.isEmpty(json) && isLottieJson(json);
    }

    private static boolean isLottieJson(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 1030, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            JSONObject object = new JSONObject(content);
            // A shape check only: a top-level object with any one of these keys passes, and the
            // animation itself is not parsed.
            return object.has("layers") || object.has("assets") || object.has("v");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns "" for a null, missing or non-regular file, an empty file, a file longer than
     * maxBytes, or a read error. Otherwise it returns the whole content decoded as UTF-8.
     */
    private static String readFileAsString(File source, int maxBytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(maxBytes)}, null, changeQuickRedirect, true, 1031, new Class[]{File.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (source == null || !source.isFile() || source.length() <= 0 || source.length() > ((long) maxBytes)) {
            return "";
        }
        FileInputStream input = null;
        try {
            input = new FileInputStream(source);
            // The length was checked against an int maxBytes, so the cast fits and the buffer is
            // sized up front.
            ByteArrayOutputStream output = new ByteArrayOutputStream((int) source.length());
            byte[] buffer = new byte[8192];
            while (true) {
                int count = input.read(buffer);
                if (count == -1) {
                    String str = output.toString("UTF-8");
                    closeQuietly(input);
                    return str;
                }
                output.write(buffer, 0, count);
            }
        } catch (Exception e) {
            closeQuietly(input);
            return "";
        } catch (Throwable th) {
            closeQuietly(input);
            throw th;
        }
    }

    /**
     * A successful decode touches the file, so a bitmap used from the cache stays recent for
     * trimming.
     */
    private static Bitmap decodeCachedBitmap(File source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 1028, new Class[]{File.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (source == null || !source.isFile() || source.length() <= 0 || source.length() > 2097152) {
            return null;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
            if (bitmap != null) {
                touchFile(source);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The path is cacheDir/home_tab_resources/<SHA-256 hex of url><suffix>. The ".image" and
     * ".lottie" suffixes let one URL be cached separately for each kind.
     */
    private static File cacheFile(Context context, String url, String suffix) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, suffix}, null, changeQuickRedirect, true, 1027, new Class[]{Context.class, String.class, String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        return new File(new File(context.getCacheDir(), "home_tab_resources"), TabConfigHelper.sha256Hex(url) + suffix);
    }

    /**
     * Accepts null and ignores close failures, so the cleanup paths can call it unconditionally.
     */
    private static void closeQuietly(InputStream inputStream) {
        if (!PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 1035, new Class[]{InputStream.class}, Void.TYPE).isSupported && inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Accepts null and ignores close failures, so the cleanup paths can call it unconditionally.
     */
    private static void closeStream(FileOutputStream outputStream) {
        if (!PatchProxy.proxy(new Object[]{outputStream}, null, changeQuickRedirect, true, 1036, new Class[]{FileOutputStream.class}, Void.TYPE).isSupported && outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The modification time is the recency clock that trimCache sorts by. The result of
     * setLastModified is not checked.
     */
    private static void touchFile(File source) {
        if (!PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 1034, new Class[]{File.class}, Void.TYPE).isSupported && source != null && source.isFile()) {
            source.setLastModified(System.currentTimeMillis());
        }
    }

    /**
     * Deletes the least recently used cache files until the cache directory fits its size limit.
     */
    private static void trimCache(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1033, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Only regular files directly inside the directory are counted.
            File[] files = new File(context.getCacheDir(), "home_tab_resources").listFiles();
            if (files != null) {
                List<File> cacheFiles = new ArrayList<>();
                long total = 0;
                for (File file : files) {
                    if (file.isFile()) {
                        cacheFiles.add(file);
                        total += file.length();
                    }
                }
                // For example, with a 13 MiB total and oldest files of 0.5 MiB and 0.7 MiB, both
                // are deleted, leaving 11.8 MiB, and the loop stops.
                if (total > MAX_CACHE_BYTES) {
                    Collections.sort(cacheFiles, new Comparator<File>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public int compare(File first, File second) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 1050, new Class[]{File.class, File.class}, Integer.TYPE);
                            if (proxyResult.isSupported) {
                                return ((Integer) proxyResult.result).intValue();
                            }
                            // Ascending mtime, so the least recently touched file comes first.
                            return Long.compare(first.lastModified(), second.lastModified());
                        }
                    });
                    for (File file2 : cacheFiles) {
                        if (total > MAX_CACHE_BYTES) {
                            long bytes = file2.length();
                            // Bytes are subtracted only when the delete succeeds; a file that
                            // cannot be deleted is skipped and the next one is tried.
                            if (file2.delete()) {
                                total -= bytes;
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Safe to call from any thread, because the view is updated in a post. The tag is compared
     * when the post runs, so a view rebound in the meantime keeps its new content.
     */
    private static void setBitmapIfTagMatches(final ImageView imageView, final String key, final Bitmap bitmap) {
        if (!PatchProxy.proxy(new Object[]{imageView, key, bitmap}, null, changeQuickRedirect, true, 1032, new Class[]{ImageView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1049, new Class[0], Void.TYPE).isSupported && key.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    /**
     * Acts only while the view still carries expectedTag. Clearing the tag makes any later result
     * of the same parse resolve to IGNORE.
     */
    private static void hideAnimationShowImage(LottieAnimationView animationView, ImageView fallbackImageView, String expectedTag) {
        if (!PatchProxy.proxy(new Object[]{animationView, fallbackImageView, expectedTag}, null, changeQuickRedirect, true, 1022, new Class[]{LottieAnimationView.class, ImageView.class, String.class}, Void.TYPE).isSupported) {
            if (expectedTag.equals(animationView.getTag())) {
                animationView.cancelAnimation();
                animationView.setVisibility(View.GONE);
                animationView.setTag(null);
                fallbackImageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
