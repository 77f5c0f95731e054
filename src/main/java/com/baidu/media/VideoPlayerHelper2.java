/*
 * Keeps one shared VideoView and a public playing flag as static state, and checks whether the
 * active network is Wi-Fi. Each method first asks the patch proxy and returns the proxy's result
 * when it is supported. getVideoView creates the view lazily. release pauses the view and drops
 * it, so the next getVideoView builds a new one.
 */
package com.baidu.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.VideoView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoPlayerHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean playing;

    private static VideoView videoView;

    public static synchronized VideoView getVideoView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1754,
                new Class[]{Context.class}, VideoView.class);
        if (result.isSupported) {
            return (VideoView) result.result;
        }
        if (videoView == null) {
            // Building on the application context keeps the long-lived static view from holding
            // the caller's context.
            videoView = new VideoView(context.getApplicationContext());
        }
        return videoView;
    }

    public static void release() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1756, new Class[0], void.class).isSupported) {
            playing = false;

            if (videoView != null) {
                videoView.pause();
                videoView = null;
            }
        }
    }

    public static boolean isWifi(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 1755,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when there is no active network, or when it is of another type such as mobile.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
