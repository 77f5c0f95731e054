/*
 * Handles mvpShowInputBar by showing an input bar through an MvpKeyBoardPlugin kept as a tag under
 * R.id.mvpkeyboard. The tag sits on the web view when the callback has one and on the activity's
 * decor view otherwise. Each call builds a LiveRoomInfo from the payload's maxLength, content and
 * placeholder. An existing plugin receives it through setPluginContext; otherwise a new plugin is
 * created with it and stored. The plugin is then shown with the callback and decor view, and
 * MvpHideKeyBoard releases it later.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;
import android.view.View;

import com.baidu.media.LiveRoomInfo;
import com.baidu.media.Stoppable;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.keyboard.MvpKeyBoardPlugin;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.RoomCompatibleUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mvpShowInputBar")
public class MvpShowKeyBoard extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final String TAG = "MvpShowKeyBoardAction";

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        MvpKeyBoardPlugin mvpKeyBoardPlugin;
        View decorView;
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18655, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpKeyBoardPlugin.logger.error(TAG, "mvpShowInputBar Action [ jsonObject: " + jsonObject + " ] ");
        MvpKeyBoardPlugin mvpKeyBoardPlugin2 = null;
        if (activity == null || activity.getWindow() == null) {
            decorView = null;
        } else {
            decorView = activity.getWindow().getDecorView();
        }
        // Both a decor view and a payload are needed; without them nothing is shown.
        if (decorView == null || jsonObject == null) {
            return;
        }
        View webview = returnCallback.getWebview();
        if (webview == null) {
            MvpKeyBoardPlugin.logger.error(TAG, "webview == null");
        }
        // A missing maxLength gives 0, and a missing placeholder or content gives an empty string.
        int optInt = jsonObject.optInt("maxLength");
        String optString = jsonObject.optString("placeholder");
        // The cast requires the activity to be a LiveBaseActivity, and any other activity throws
        // ClassCastException here. The placeholder is passed through setResult, separately from
        // the content given to the constructor.
        LiveRoomInfo liveRoomInfo = new LiveRoomInfo((LiveBaseActivity) activity, optInt, jsonObject.optString("content"), 1);
        liveRoomInfo.setResult(optString);
        if (webview != null) {
            mvpKeyBoardPlugin = (MvpKeyBoardPlugin) webview.getTag(R.id.mvpkeyboard);
        } else {
            mvpKeyBoardPlugin = (MvpKeyBoardPlugin) decorView.getTag(R.id.mvpkeyboard);
        }
        // Reusing the stored plugin keeps one plugin per view. New info replaces the old instead
        // of creating a second bar.
        if (mvpKeyBoardPlugin == null) {
            MvpKeyBoardPlugin.logger.error(TAG, "plugin is null, so init ");
            // The Stoppable given to a new plugin hides the room's media control plugin when stop
            // is called, if the activity still has a room presenter.
            mvpKeyBoardPlugin2 = new MvpKeyBoardPlugin(liveRoomInfo, new Stoppable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void stop() {
                    LiveRoomPresenter roomPresenter;
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18656, new Class[0], Void.TYPE).isSupported && (roomPresenter = RoomCompatibleUtil.getRoomPresenter(activity)) != null) {
                        roomPresenter.getMediaControlPlugin().hideSelf();
                    }
                }
            });
            // The plugin is stored on the same view it was looked up on, so the next show and the
            // hide action find it.
            if (webview != null) {
                webview.setTag(R.id.mvpkeyboard, mvpKeyBoardPlugin2);
            } else {
                decorView.setTag(R.id.mvpkeyboard, mvpKeyBoardPlugin2);
            }
        } else {
            MvpKeyBoardPlugin.logger.error(TAG, "plugin is not null, so update info ");
            mvpKeyBoardPlugin.setPluginContext(liveRoomInfo);
            mvpKeyBoardPlugin2 = mvpKeyBoardPlugin;
        }
        MvpKeyBoardPlugin.logger.error(TAG, "plugin show ");
        mvpKeyBoardPlugin2.show(returnCallback, decorView);
    }
}
