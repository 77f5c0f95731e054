/*
 * Caches remote .mp3 audio in an audioLocal folder under the DATA directory and plays it from
 * there on later requests. handleAudioCompatible turns the URL path into a file name and plays a
 * matching cached file when one exists. Otherwise it starts one OkHttp download at a time, guarded
 * by the static isDownloadFinish flag, and requests that arrive while it runs play straight from
 * the network. Download results come back on OkHttp's threads. The listener reposts them to the
 * main looper, which resets the flag and starts the player from the saved file or, on error, from
 * the URL.
 */
package com.baidu.homework.activity.web.actions.audio;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.media.LogCacheManager;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AudioLocalPlayUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    static TaggedLogger log = new TaggedLogger("audioLocalPlay", true);
    private static final String MP3_FORMAT = ".mp3";
    /**
     * Absolute path of the cache folder, set once in the static block. Cached files sit directly
     * inside it.
     */
    public static String BASE_PATH;
    /**
     * Created on the first download and reused for every later one.
     */
    private static OkHttpClient client;
    /**
     * True while no download is pending. It is cleared before a download is enqueued and set again
     * on the main thread by either listener outcome.
     */
    static boolean isDownloadFinish;

    public AudioLocalPlayUtil() {
    }

    /**
     * Makes sure the cache folder exists, creating parent folders as needed. A failed mkdirs is
     * only logged and the File is still returned, so callers check exists themselves.
     */
    public static File checkExist() {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4792, new Class[0], File.class)).isSupported) {
            return (File) result.result;
        } else {
            File file = new File(BASE_PATH);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    log.e("", "createPath 文件不存在，并且创建失败");
                }
            }

            return file;
        }
    }

    /**
     * Fetches url asynchronously and streams the body into savePath, replacing any file already
     * there. The listener may be null.
     */
    private static void downloadFile(final String savePath, String url, final DownloadFileListener listener) {
        Class[] paramTypes = new Class[]{String.class, String.class, DownloadFileListener.class};
        if (!PatchProxy.proxy(new Object[]{savePath, url, listener}, (Object) null, changeQuickRedirect, true, 4794, paramTypes, Void.TYPE).isSupported) {
            if (client == null) {
                client = new OkHttpClient();
            }

            Request request = (new Request.Builder()).url(url).build();
            client.newCall(request).enqueue(new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(Call call, IOException e) {
                    if (!PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 4799, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                        if (listener != null) {
                            listener.downloadError();
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (!PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 4800, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                        try {
                            response.body().contentLength();
                            InputStream is = response.body().byteStream();
                            FileOutputStream fos = new FileOutputStream(savePath);
                            // Copies in chunks of 102400 bytes until read returns -1 at end of
                            // stream.
                            byte[] buf = new byte[102400];

                            int len;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }

                            // Success is reported only after the whole body has been written.
                            if (listener != null) {
                                listener.downLoadSuccess();
                            }
                        } catch (Exception e) {
                            // Errors while writing are only printed here.
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    /**
     * Returns true when playback was started or scheduled here. Returns false when the caller
     * should play the URL itself: the URL is not http or https, the path does not end in .mp3, or
     * an exception occurred.
     */
    public static boolean handleAudioCompatible(final String audioUrl, final Activity activity, final boolean loop, final int position, final HybridWebView.ReturnCallback callback) {
        Object[] args = new Object[]{audioUrl, activity, loop ? (byte) 1 : (byte) 0, position, callback};
        Class[] paramTypes = new Class[]{String.class, Activity.class, Boolean.TYPE, Integer.TYPE, HybridWebView.ReturnCallback.class};
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(args, (Object) null, changeQuickRedirect, true, 4791, paramTypes, Boolean.TYPE)).isSupported) {
            return (Boolean) result.result;
        } else if (audioUrl.startsWith("http://") || audioUrl.startsWith("https://")) {
            try {
                String path = Uri.parse(audioUrl).getPath();
                if (!TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".mp3")) {
                    // Ensures the folder exists before the cache lookup and before any download
                    // writes into it.
                    checkExist();
                    // The cache key hashes the path alone, so URLs that differ only in host or
                    // query map to the same file.
                    String mp3Name = LogCacheManager.md5(path) + ".mp3";
                    if (isHaveLocalAudioCache(mp3Name)) {
                        String localSavePath = BASE_PATH + "/" + mp3Name;
                        log.e("FeAction", "播放本地音频= " + audioUrl);
                        AudioPlayer.getInstance().startPlay(activity, "file://" + localSavePath, loop, position, callback);
                        return true;
                    } else if (!isDownloadFinish) {
                        // Another download is still running, so play straight from the network
                        log.e("FeAction", "isDownloadFinish false");
                        AudioPlayer.getInstance().startPlay(activity, audioUrl, loop, position, callback);
                        return true;
                    } else {
                        // Claims the single download slot before enqueueing, so requests arriving
                        // in the meantime take the network branch above.
                        isDownloadFinish = false;
                        // Written to BASE_PATH/<hash>.mp3, the same name that
                        // isHaveLocalAudioCache searches for.
                        final File saveAudio = new File(BASE_PATH, mp3Name);
                        downloadFile(saveAudio.getAbsolutePath(), audioUrl, new DownloadFileListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void downLoadSuccess() {
                                // This is called on an OkHttp thread, so posting moves the flag
                                // update and the player start onto the main thread.
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4796, new Class[0], Void.TYPE).isSupported) {
                                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4798, new Class[0], Void.TYPE).isSupported) {
                                                // Frees the slot before playing, so the next
                                                // uncached request can start its own download.
                                                AudioLocalPlayUtil.isDownloadFinish = true;
                                                AudioLocalPlayUtil.log.e("FeAction", "播放已下载的本地音频");
                                                // Plays the newly written file rather than the URL.
                                                AudioPlayer.getInstance().startPlay(activity, "file://" + saveAudio.getAbsolutePath(), loop, position, callback);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void downloadError() {
                                // A failed request is also moved to the main thread before the
                                // flag is touched.
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4795, new Class[0], Void.TYPE).isSupported) {
                                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4797, new Class[0], Void.TYPE).isSupported) {
                                                // The slot is freed on failure too, so one failed
                                                // download does not stop later caching.
                                                AudioLocalPlayUtil.isDownloadFinish = true;
                                                AudioLocalPlayUtil.log.e("FeAction", "本地音频下载失败，通过网络播放");
                                                // Falls back to the original network URL.
                                                AudioPlayer.getInstance().startPlay(activity, audioUrl, loop, position, callback);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        // Returns true at once, and playback begins only when a listener outcome
                        // is posted.
                        return true;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                // Any exception here gives false, leaving playback to the caller.
                log.e("FeAction", "e = " + e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Scans the cache folder's listing for an exact, case-sensitive name match. An empty name, a
     * missing folder, a null listing or any exception gives false.
     */
    public static boolean isHaveLocalAudioCache(String mp3Name) {
        Class[] paramTypes = new Class[]{String.class};
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{mp3Name}, (Object) null, changeQuickRedirect, true, 4793, paramTypes, Boolean.TYPE)).isSupported) {
            return (Boolean) result.result;
        } else {
            try {
                if (TextUtils.isEmpty(mp3Name)) {
                    return false;
                } else {
                    File baseDir = checkExist();
                    if (baseDir.exists() && baseDir.isDirectory()) {
                        File[] files = baseDir.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                if (mp3Name.equals(f.getName())) {
                                    return true;
                                }
                            }
                        }
                    }

                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    static {
        // Resolved once when the class loads, and every cache path in this class is built from it.
        BASE_PATH = (new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), "audioLocal")).getAbsolutePath();
        isDownloadFinish = true;
    }

    /**
     * Callback pair for downloadFile: success after the body is fully written, error when the
     * request itself fails.
     */
    public interface DownloadFileListener {
        void downLoadSuccess();

        void downloadError();
    }
}
