/*
 * Reacts to the ZipShowDownErrorUI front-end action by reading the show flag and filename from
 * params and driving the plugin's PPT status view. With show true, it displays status 8 with a
 * click listener. Tapping switches the view to status 1 and restarts the download of that file
 * through LiveSliceLoadManger, using the callback's web view. With show false, a PPTLivePresenter
 * restores its own PPT status and any other presenter gets status 6.
 */
package com.dradenor.yike.mvp.plugin.ppt.action;

import android.app.Activity;
import android.view.View;

import com.baidu.media.HybridLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.presenter.PPTLivePresenter;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;

import org.json.JSONObject;

@FeAction(name = "ZipShowDownErrorUI")
public class MvpZipShowDownErrorUIAction extends LectureAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLectureAction(Activity activity, JSONObject params, final HybridWebView.ReturnCallback returnCallback, final PPTPlugin plugin) {
        // When a Robust patch has taken over this method, the proxy reports it as supported and
        // the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback, plugin}, this, changeQuickRedirect, false, 74923, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class, PPTPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing show key reads as false, so it takes the non-show branch.
        boolean optBoolean = params.optBoolean("show");
        // Final so the click listener below can capture the filename for the retry download.
        final String optString = params.optString("filename");
        HybridLogger.logError("ERLog_down_slice MvpZipShowDownErrorUIAction params [ " + params + " ] ");
        // A null plugin leaves the action with nothing done beyond the log line.
        if (plugin != null) {
            if (optBoolean) {
                plugin.showPPTStatusView(8, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74924, new Class[]{View.class}, Void.TYPE).isSupported) {
                            plugin.showPPTStatusView(1);
                            LiveSliceLoadManger.getInstance().firstDownFile(optString, false, (CacheHybridWebView) returnCallback.getWebview());
                        }
                    }
                });
                return;
            }
            if (plugin.getPresenter() instanceof PPTLivePresenter) {
                ((PPTLivePresenter) plugin.getPresenter()).showPPTStatus();
            } else {
                plugin.showPPTStatusView(6);
            }
        }
    }
}
