/*
 * Loading happens in two stages: an ad-exchange request made through Net, whose listeners set
 * deliverTime and pick the first list item, then an image download on a thread of its own whose
 * result is posted back through mainHandler. Each result is re-checked against destroyed and
 * callback on the main looper before it reaches the callback, so destroy also silences a download
 * still in flight.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the splash ad: requests the splash slot ("0") from the ad exchange, then downloads the
 * image of the first item. The callback hears, on the main thread:
 * - onImageFailed(item) when the download starts (the splash sets up its ad views then),
 * - onImageLoaded(bitmap, item) when the image is there,
 * - onImageUrlResolved(url) when there is no ad or the request or download fails (url may be null).
 * getDeliverTime is the elapsedRealtime at which the ad response arrived (0 before).
 * destroy drops the request and any later callback.
 */
public class SplashAdManager {
    private static final String SPLASH_MATERIAL_ID = "0";
    private static final int TIMEOUT_MS = 5000;

    private Activity activity;
    private AdImageCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;
    /**
     * Set by both the success and the error listener, so it marks when any answer arrived, not
     * only a usable ad.
     */
    private long deliverTime;

    public SplashAdManager(Activity activity, AdImageCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public long getDeliverTime() {
        return deliverTime;
    }

    public void loadAd() {
        if (destroyed || activity == null) {
            return;
        }
        Net.post(activity, UserAgentConfig.createAdInput(SPLASH_MATERIAL_ID), new Net.SuccessListener<AdxAdExchange>() {
            @Override
            public void onResponse(AdxAdExchange response) {
                deliverTime = SystemClock.elapsedRealtime();
                // Only the first item counts; a null response, a null list or an empty list all
                // give null here.
                AdxAdExchange.ListItem item = response != null && response.list != null && !response.list.isEmpty()
                        ? response.list.get(0) : null;
                if (item == null || TextUtils.isEmpty(item.img)) {
                    // An item whose img is null or empty reports that value, while a missing item
                    // reports null.
                    fail(item == null ? null : item.img);
                    return;
                }
                // Third-party report urls are sent as soon as an item with an image is chosen,
                // before the image is known to load.
                UserAgentConfig.reportUrls(item.thirdadurl);
                download(item);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                deliverTime = SystemClock.elapsedRealtime();
                fail(null);
            }
        });
    }

    private void download(final AdxAdExchange.ListItem item) {
        if (destroyed || callback == null) {
            return;
        }
        callback.onImageFailed(item);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // fetch runs off the main thread and answers null on any exception, which below
                // becomes onImageUrlResolved with the item's url.
                final Bitmap bitmap = fetch(item.img);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // destroy may have run while the image downloaded, so the check is
                        // repeated here on the main thread.
                        if (destroyed || callback == null) {
                            return;
                        }
                        if (bitmap != null) {
                            callback.onImageLoaded(bitmap, item);
                        } else {
                            callback.onImageUrlResolved(item.img);
                        }
                    }
                });
            }
        }, "splash-ad").start();
    }

    private void fail(final String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && callback != null) {
                    callback.onImageUrlResolved(url);
                }
            }
        });
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both waits are 5000 ms, so a stalled server fails the download instead of holding
            // the thread.
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream gives null for data it cannot decode, which is then handled like a
                // failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void destroy() {
        destroyed = true;
        // Drops results already posted but not yet run; together with the checks on destroyed, no
        // callback follows this call.
        mainHandler.removeCallbacksAndMessages(null);
        callback = null;
        activity = null;
    }
}
