/*
 * Native M3U8 cache service created by ZmsEngine.createM3u8Cache; start takes a cache directory,
 * port, URI list, expiry time and status listener, and stop ends it.
 */
package com.dradenor.zms.engine_stream;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.callback.IM3u8CacheCallback;

public class ZmsM3u8Cache extends ZmsObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    // uri 演示模式需要加入./，代表当前播放目录下的相对路径
    native public void start(String cacheDir, int port, String[] urisArray, long expiredTime,IM3u8CacheCallback statusListener);
    native public void stop();
}
