/*
 * Provides the network-checker component service for the AI room. On construction it creates a
 * NetCheckerPlugin from the host activity and a NetRequest callback. The callback supplies the
 * AI-styled no-network dialog, pauses the AI player when that dialog is shown, and resumes the
 * player when the room is refreshed. showNetFailDialog forwards to the plugin, and onDestroy drops
 * the plugin so later calls do nothing. The player is looked up through AiPlayerUtil in each
 * callback, and a player call is skipped when no service is available.
 */
package com.dradenor.course_ai.net;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.NetRequestHelper;
import com.baidu.media.RenderMetrics;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.course_ai.player.AiPlayerUtil;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.yike.mvp.plugin.net.NetCheckerPlugin;
import com.dradenor.yike.mvp.plugin.net.input.NetInfo;
import com.dradenor.yike.mvp.plugin.net.input.NetRequest;
import com.dradenor.yike.mvp.plugin.net.service.INetCheckerComponentService;
import com.dradenor.yike.mvp.plugin.net.ui.NoWifiDialog;

public class NetDialogServiceImpl extends AbsComponentService implements INetCheckerComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by init and cleared in onDestroy. It is null when the Robust patch handles init or
     * after destruction.
     */
    private NetCheckerPlugin plugin;

    public NetDialogServiceImpl(ComponentHost componentHost) {
        super(componentHost);
        // init runs inside the constructor, so the plugin exists as soon as the service is built.
        this.init();
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46741, new Class[0], Void.TYPE).isSupported) {
            // This assumes the controller's context is an Activity. Any other context type makes
            // the cast throw ClassCastException during construction.
            Activity context = (Activity)this.getControllerProvider().getContext();
            // Both numeric arguments are Integer.MAX_VALUE widened to long.
            this.plugin = new NetCheckerPlugin(new NetInfo(context, 2147483647L, 2147483647L, false, false), new NetRequest() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Stream quality checks are switched off for this room.
                public boolean needCheckStreamQuality() {
                    return false;
                }

                // This only reports a finished request to NetRequestHelper; no stream is pulled
                // here.
                public void pullTeacherStream() {
                    NetRequestHelper.onRequestFinish(this);
                }

                // Returns a fresh AI-skinned dialog on each call unless a patch supplies one.
                public NoWifiDialog generateDia() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46745, new Class[0], NoWifiDialog.class);
                    return result.isSupported ? (NoWifiDialog)result.result : new AiNoNetDialog();
                }

                // No render metrics are reported, so callers receive null.
                public RenderMetrics getStaticsReport() {
                    return null;
                }

                // Playback is paused while the dialog is shown. If AiPlayerUtil has no service
                // yet, nothing happens.
                public void onShowNoWifiDia() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46744, new Class[0], Void.TYPE).isSupported) {
                        IAIPlayService playService = AiPlayerUtil.getAiPlayerService();
                        if (playService != null) {
                            playService.pause(false);
                        }
                    }
                }

                // This reports a request start to NetRequestHelper, and pullTeacherStream reports
                // the finish.
                public void onRefreshAfterConfirmClick() {
                    NetRequestHelper.onRequestStart(this);
                }

                // Resumes the AI player if a service is available; otherwise it does nothing.
                public void refreshRoom() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46743, new Class[0], Void.TYPE).isSupported) {
                        IAIPlayService playService = AiPlayerUtil.getAiPlayerService();
                        if (playService != null) {
                            playService.resume();
                        }
                    }
                }
            });
        }
    }

    /**
     * super.onDestroy runs first. Clearing plugin afterwards makes showNetFailDialog a no-op for
     * the rest of this object's life, because init is not run again.
     */
    public void onDestroy(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46742, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onDestroy(owner);
            this.plugin = null;
        }
    }

    public void showNetFailDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46740, new Class[0], Void.TYPE).isSupported) {
            // The field is read into a local once, so the null check and the call use the same
            // reference.
            NetCheckerPlugin plugin = this.plugin;
            if (plugin != null) {
                plugin.showNetFailDialog();
            }

        }
    }
}
