/*
 * Shows an input keyboard over the calling web view when the page sends "sqShowKeyBoard". The
 * payload's word limit, visible line count and initial content are wrapped in a LiveRoomInfo. One
 * KeyBoardPlugin is cached per web view on the tag_live_keyboard_plugin tag and reused on later
 * calls. LiveBaseGetKeyBoardContent reads that same tag. When the plugin stops, the room's media
 * control plugin is hidden.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.media.LiveRoomInfo;
import com.baidu.media.Stoppable;
import com.baidu.media.Logger11;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.keyboard.KeyBoardPlugin;
import com.syronix.common.web.WebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.RoomCompatibleUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "sqShowKeyBoard")
public class LiveBaseShowKeyBoard extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 18643, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        Logger11.log("test LiveBaseShowKeyBoard  [ jsonObject: " + jsonObject + " ] ");

        // Without a web view there is nothing to attach the keyboard to, so the call ends.
        WebView webView = callback.getWebview();
        if (webView != null) {
            if (jsonObject == null) {
                return;
            }

            // optInt and optString default to 0 and "", so a payload like {} yields maxWordNum 0,
            // maxVisibleLines 0 and empty content.
            int maxWordNum = jsonObject.optInt("maxWordNum");
            int maxVisibleLines = jsonObject.optInt("maxVisibleLines");
            String content = jsonObject.optString("content");

            // The activity is cast to LiveBaseActivity, so this action needs to run from such an
            // activity or it throws ClassCastException.
            LiveRoomInfo info = new LiveRoomInfo((LiveBaseActivity) activity, maxWordNum, content, maxVisibleLines);
            // The tag caches the plugin per web view. The first call creates it, and later calls
            // only swap in the new LiveRoomInfo.
            KeyBoardPlugin plugin = (KeyBoardPlugin) webView.getTag(R.id.tag_live_keyboard_plugin);
            if (plugin == null) {
                Logger11.log("test LiveBaseShowKeyBoard plugin is null init ");
                // The Stoppable is created once together with the plugin and captures the activity
                // from that first call.
                plugin = new KeyBoardPlugin(info, new Stoppable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void stop() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18644, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The presenter is looked up at stop time, not at creation, and a missing
                        // presenter leaves the media controls alone.
                        LiveRoomPresenter presenter = RoomCompatibleUtil.getRoomPresenter(activity);
                        if (presenter != null) {
                            presenter.getMediaControlPlugin().hideSelf();
                        }
                    }
                });
                // Storing the plugin on the tag lets the next show call and sqQueryInputContent
                // find the same instance.
                webView.setTag(R.id.tag_live_keyboard_plugin, plugin);
            } else {
                // A reused plugin gets the fresh limits and content before it is shown again.
                plugin.setPluginContext(info);
            }
            Logger11.log("test LiveBaseShowKeyBoard plugin show ");

            // show runs on both paths, so each call displays the keyboard with the latest
            // settings.
            plugin.show(webView);
        }
    }
}
