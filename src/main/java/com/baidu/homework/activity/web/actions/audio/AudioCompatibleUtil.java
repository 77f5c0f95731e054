/*
 * Decides whether a remote audio URL should be downloaded to a temporary file before it is played.
 * An http or https link qualifies when its path ends in .mp3 in any case and it carries at least
 * one query parameter. Such a link is fetched asynchronously into the TMP directory, under a name
 * made from the path. The player then starts from the saved file on success, or from the original
 * URL on error. A false result tells the caller to play the URL itself.
 */
package com.baidu.homework.activity.web.actions.audio;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.media.FileDownloader;
import com.baidu.media.LogCacheManager;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class AudioCompatibleUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    static TaggedLogger log = new TaggedLogger("audioCompat", true);
    private static final String MP3_FORMAT = ".mp3";

    public AudioCompatibleUtil() {
    }

    public static boolean handleAudioCompatible(final String audioUrl, final Activity activity, final boolean loop, final int position, final String uniqueFlag, final HybridWebView.ReturnCallback callback) {
        // The boolean is passed to the proxy as a byte, 1 for true and 0 for false, alongside the
        // matching parameter types.
        Object[] args = new Object[]{audioUrl, activity, loop ? (byte) 1 : (byte) 0, position, uniqueFlag, callback};
        Class[] paramTypes = new Class[]{String.class, Activity.class, Boolean.TYPE, Integer.TYPE, String.class, HybridWebView.ReturnCallback.class};
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(args, (Object) null, changeQuickRedirect, true, 4788, paramTypes, Boolean.TYPE)).isSupported) {
            return (Boolean) result.result;
        } else if (audioUrl.startsWith("http://") || audioUrl.startsWith("https://")) {
            try {
                Uri uri = Uri.parse(audioUrl);
                String path = uri.getPath();
                log.e("FeAction", "audioUrl = " + audioUrl + ", path = " + path);
                // Only mp3 urls carrying query parameters are downloaded first and played from the local copy
                if (!TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".mp3") && uri.getQueryParameterNames().size() != 0) {
                    final File saveAudio = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), LogCacheManager.md5(path) + ".mp3");
                    log.e("FeAction", "parameter = " + uri.getQueryParameterNames() + ",save path = " + saveAudio.getAbsolutePath());
                    Net.getFileDownloader().download(saveAudio.getAbsolutePath(), audioUrl, new FileDownloader.DownloadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(File response) {
                            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4789, new Class[]{File.class}, Void.TYPE).isSupported) {
                                super.onResponse(response);
                                AudioCompatibleUtil.log.e("FeAction", "save success, response = " + response.getAbsolutePath());
                                AudioPlayer.getInstance().startPlay(activity, "file://" + response.getAbsolutePath(), loop, position, uniqueFlag, callback);
                            }
                        }

                        @Override
                        public void onError(com.baidu.media.RequestException cause) {
                            if (!PatchProxy.proxy(new Object[]{cause}, this, changeQuickRedirect, false, 4790, new Class[]{com.baidu.media.RequestException.class}, Void.TYPE).isSupported) {
                                super.onError(cause);
                                AudioCompatibleUtil.log.e("FeAction", "save error, e = " + cause);
                                // A failed download still starts playback, straight from the
                                // network URL.
                                AudioPlayer.getInstance().startPlay(activity, audioUrl, loop, position, uniqueFlag, callback);
                            }
                        }
                    });
                    // Returns true before the download ends, and playback starts later from one of
                    // the two callbacks.
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                // Any exception, such as one from parsing, gives false, so the caller plays the
                // URL directly.
                log.e("FeAction", "e = " + e);
                return false;
            }
        } else {
            return false;
        }
    }
}
