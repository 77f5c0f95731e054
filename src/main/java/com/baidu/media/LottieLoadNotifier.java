/*
 * Holds two static hooks that take a listener plus either a URL and cache flag or an error; both
 * have empty bodies.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.plugin.plugin.interactchat.util.InteractEmojiChatLottieCacheUtils;

public final class LottieLoadNotifier {

    public static void notifySuccess(InteractEmojiChatLottieCacheUtils.LoadListener listener, String url, boolean fromCache) {
    }

    public static void notifyError(InteractEmojiChatLottieCacheUtils.LoadListener listener, Throwable throwable) {
    }
}
