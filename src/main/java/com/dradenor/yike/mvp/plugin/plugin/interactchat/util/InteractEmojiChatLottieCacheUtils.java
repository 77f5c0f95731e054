/*
 * Loads Lottie compositions by URL and keeps them in one LRU cache of 15 entries, held by a lazily
 * created singleton for the whole process. Callers get the singleton and call loadLottie with a
 * listener. onLoadStart fires first. Then onLoadResult arrives at once from the cache, or after a
 * network fetch, or onLoadError is called if the fetch fails.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.util;

import android.content.Context;
import android.util.LruCache;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InteractEmojiChatLottieCacheUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 每一个表情对应存在key/value ,全局通用不进行清理。
     */
    private static InteractEmojiChatLottieCacheUtils instance;
    /**
     * Keys are "key_" + url + "_" + the int argument, so loadLottie(ctx, "u", 2, l) uses "key_u_2"
     * and the same URL with another int is a separate entry. sizeOf is not overridden, so 15
     * counts entries.
     */
    private final LruCache<String, LottieComposition> lottieCache = new LruCache<>(15);

    private InteractEmojiChatLottieCacheUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized InteractEmojiChatLottieCacheUtils getInstance() {
        // When PatchProxy reports the call as supported, its result replaces the body below. The
        // same guard opens both loadLottie overloads and the success callback.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74055, new Class[0], InteractEmojiChatLottieCacheUtils.class);
        if (proxy.isSupported) {
            return (InteractEmojiChatLottieCacheUtils) proxy.result;
        }
        if (instance == null) {
            instance = new InteractEmojiChatLottieCacheUtils();
        }
        return instance;
    }

    public void loadLottie(Context context, final String str, final int i, final LoadListener loadListener) {
        Object[] objArr = {context, str, new Integer(i), loadListener};
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 74056, new Class[]{Context.class, String.class, cls, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults the flag to true, so a cache miss always starts a network fetch.
        loadLottie(context, str, i, true, loadListener);
    }

    public void loadLottie(Context context, final String str, final int i, final boolean z, final LoadListener loadListener) {
        final InteractEmojiChatLottieCacheUtils interactEmojiChatLottieCacheUtils = this;
        Object[] objArr = {context, str, new Integer(i), new Byte(z ? (byte) 1 : (byte) 0), loadListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, interactEmojiChatLottieCacheUtils, changeQuickRedirect2, false, 74057, new Class[]{Context.class, String.class, cls, Boolean.TYPE, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called synchronously before the cache lookup, even when the result is then delivered in
        // the same call.
        loadListener.onLoadStart(str, z);
        LottieComposition lottieComposition = interactEmojiChatLottieCacheUtils.lottieCache.get("key_" + str + "_" + i);
        if (lottieComposition != null) {
            loadListener.onLoadResult(lottieComposition, z);
        } else if (z) {
            // Only a successful fetch is stored, and it is stored before the listener is told, so
            // a failed URL is fetched again on the next call.
            LottieCompositionFactory.fromUrl(context, str).addListener(lottieComposition2 -> {
                if (PatchProxy.proxy(new Object[]{str, new Integer(i), loadListener, lottieComposition2}, interactEmojiChatLottieCacheUtils, changeQuickRedirect, false, 74058, new Class[]{String.class, Integer.TYPE, LoadListener.class, LottieComposition.class}, Void.TYPE).isSupported) {
                    return;
                }
                interactEmojiChatLottieCacheUtils.lottieCache.put("key_" + str + "_" + i, lottieComposition2);
                loadListener.onLoadResult(lottieComposition2, true);
            }).addFailureListener(throwable -> loadListener.onLoadError(throwable));
        } else {
            // A miss with the flag false fetches nothing; the listener gets a null composition and
            // false.
            loadListener.onLoadResult(null, false);
        }
    }

    public interface LoadListener {
        /**
         * The boolean passed to onLoadStart and onLoadResult echoes the caller's flag, except that
         * a fetched result always reports true.
         */
        void onLoadError(Throwable th);

        void onLoadResult(LottieComposition lottieComposition, boolean z);

        void onLoadStart(String str, boolean z);
    }
}
