/*
 * Reports to the H5 page how many cached lessons are still in progress, plus one combined status
 * code, and keeps pushing fresh reports as downloads change. onAction stores the page callback,
 * sends an immediate report, then registers this instance as the VideoInfoManager download
 * listener, so prepare, start, stop, finish, delete and error events re-run getDownStatus with
 * that same callback. getDownStatus counts states over the whole video list, callJs queues
 * delivery on the web view, and reallyCallJs evaluates the JSON in the page. Each method first
 * asks the Robust PatchProxy whether a patch handles the call; if it does, the original body is
 * skipped.
 */
package com.syronix.airclass.live.h5.action.h5down;

import android.app.Activity;
import android.util.Log;

import com.baidu.media.DownloadCallbacks;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.playback.DownloadListener;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getCurrentDownloadTask")
public class GetCurrentDownloadTaskAction extends WebAction implements DownloadListener {

    /**
     * downloadingCount （number）：正在下载的个数；
     * status （number）：
     * 99：正在下载
     * 100：下载完成
     * 101：下载暂停
     * 102：队列等待
     */
    private static final String TAG = "getCurrentDownloadTask";
    private static final int DOWNLOADING = 99;
    private static final int DOWNLOADED = 100;
    private static final int DOWNLOAD_PAUSE = 101;
    private static final int PENDING = 102;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until onAction runs; a listener event before then reaches callJs with null, which
     * returns without reporting.
     */
    private HybridWebView.ReturnCallback returnCallback;

    @Override
    public void onAction(Activity activity, JSONObject params,
                         HybridWebView.ReturnCallback returnCallback) {

        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 18680, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Stored before the listener is registered, so the first event already has a page to
        // report to.
        this.returnCallback = returnCallback;

        Log.e("",".\n\n");
        AddLiveCacheDownLoadAction.L.e(TAG, "获取当前下载状态 "+"【 params "+params+" 】 ");
        // The "from" tag only appears in the log line.
        getDownStatus(returnCallback, "action");

        // Registered after the first report, so the page gets the current state at once and then
        // one report per later event.
        VideoInfoManager.getInstance().setDownloadListener(this);
    }

    /**
     * Static so it can be called with any callback; every call recounts the full list, so the
     * download id never matters.
     */
    public static void getDownStatus(HybridWebView.ReturnCallback returnCallback, String from) {
        if (PatchProxy.proxy(new Object[]{returnCallback, from}, null, changeQuickRedirect, true, 18681, new Class[]{HybridWebView.ReturnCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        List<VideoInfo> videoInfos = VideoInfoManager.getInstance().getVideoInfoList();
        int size = 0;
        int downLoadingSize = 0;
        int pause = 0;

        // Example: states [1,3,4] give size 2, downLoadingSize 1 and status 99; [3,2] give 101;
        // [2] gives 102. State 4 and any other value are not counted.
        for (VideoInfo videoInfo : videoInfos) {
            int state = videoInfo.state;
            // 下载中的元素的个数（1 下载中，3 暂停，2 等待）
            if (state == 1 || state == 3 || state == 2) {
                size++;
            }

            if (state == 1) {
                downLoadingSize++;
            }

            if (state == 3) {
                pause++;
            }
        }

        // PENDING survives only when every counted item is in state 2.
        int status = PENDING;
        if (size > 0) {
            // Precedence is downloading over paused over waiting.
            status = downLoadingSize > 0 ? DOWNLOADING : pause > 0 ? DOWNLOAD_PAUSE : status;
        } else {
            // An empty list also reports 100, with downloadingCount 0.
            status = DOWNLOADED;
        }
        callJs(returnCallback, size, status, from);
    }

    private static void callJs(HybridWebView.ReturnCallback returnCallback, int size, int status, String from) {
        if (PatchProxy.proxy(new Object[]{returnCallback, new Integer(size), new Integer(status), from}, null, changeQuickRedirect, true, 18687, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported || returnCallback == null) {
            return;
        }

        // The flag is cleared before scheduling, so only the next report is delayed.
        if (AddLiveCacheDownLoadAction.isALLDown) {
            AddLiveCacheDownLoadAction.isALLDown = false;
            AddLiveCacheDownLoadAction.L.e(TAG, "全部下载 【 延迟回调 】 ");
            // The runnable captures size and status as computed now, so a report delayed by 1000
            // ms shows the counts from before the delay.
            returnCallback.getWebview().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18690, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    AddLiveCacheDownLoadAction.L.e(TAG, "全部下载 【 call js 】 ");
                    reallyCallJs(returnCallback, size, status, from);
                }
            }, 1000);
        } else {
            // Delivery is queued on the web view rather than run inline from the listener
            // callback.
            returnCallback.getWebview().post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18691, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    AddLiveCacheDownLoadAction.L.e(TAG, "正常下载 【 普通回调 】 ");
                    reallyCallJs(returnCallback, size, status, from);
                }
            });
        }
    }

    private static void reallyCallJs(HybridWebView.ReturnCallback returnCallback, int size, int status, String from) {
        if (PatchProxy.proxy(new Object[]{returnCallback, new Integer(size), new Integer(status), from}, null, changeQuickRedirect, true, 18688, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported || returnCallback == null) {
            return;
        }

        WebView _webView = returnCallback.getWebview();
        // Only a CacheHybridWebView receives the script; any other view gets no report and no log.
        if (_webView instanceof CacheHybridWebView) {
            CacheHybridWebView webView = (CacheHybridWebView) _webView;
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("downloadingCount", size);
                jsonObject.put("status", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The guard turns the call into a no-op on pages without
            // window.getCurrentDownloadTask, and void(0) gives the javascript: URL an undefined
            // result, so the page content is not replaced. Example payload:
            // {"downloadingCount":2,"status":99}.
            String tempCommand = "javascript:if(window&&window.getCurrentDownloadTask){window.getCurrentDownloadTask(" + jsonObject + ")}" + "void(0);";
            webView.loadUrl(tempCommand);

            AddLiveCacheDownLoadAction.L.e(TAG, "下载状态 callBack 【 from [ "+from+" ] status [ "+status +" ] downloadingCount [ " + size + " ] 】\n");
        }
    }

    /**
     * Each lifecycle event below recomputes the full status and ignores id.
     */
    @Override
    public void onStart(String id) {

        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 18683, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        getDownStatus(returnCallback, "onStart");
    }

    @Override
    public void onStop(String id) {

        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 18684, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        getDownStatus(returnCallback, "onStop");
    }

    @Override
    public void onFinish(String id) {

        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 18685, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        getDownStatus(returnCallback, "onFinish");
    }

    @Override
    public void onDelete(String id) {

        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 18686, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        getDownStatus(returnCallback, "onDelete");
    }

    @Override
    public void onError(String id) {
        getDownStatus(returnCallback, "onError");
    }

    @Override
    public void onSpeed(long speed) {
        // Speed updates go to DownloadCallbacks and trigger no status report.
        DownloadCallbacks.onProgressChanged(this, speed);
    }

    /**
     * Progress events send no status to the page. Count and status are recomputed only on prepare,
     * start, stop, finish, error and delete.
     */
    @Override
    public void onProgress(String id) {
    }

    /**
     * Preparation counts as a change, so a newly queued download is reported before it starts.
     */
    @Override
    public void onPrepare(String id) {

        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 18682, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        getDownStatus(returnCallback, "onPrepare");
    }
}
