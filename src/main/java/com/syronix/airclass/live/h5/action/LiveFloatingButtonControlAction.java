/*
 * Drives the question pick-up floating button from the page's "floatingButtonControl" call. The
 * room presenter's QuestionPickUpPlugin is fetched first, and with no plugin nothing is done. The
 * payload flags then apply in a fixed order: close hides the plugin, pack-up animates it into the
 * calling web view and logs a statistic, non-empty button and tips texts are updated, and finally
 * pack-up hides every popup through PopupManager.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.AppLogger;
import com.baidu.media.PopupManager;
import com.baidu.media.StatLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.h5questionpickup.QuestionPickUpPlugin;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomData;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.RoomCompatibleUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "floatingButtonControl")
public class LiveFloatingButtonControlAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 18646, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        AppLogger.log("pickUp floatingButtonControl params [ " + jsonObject + " ]");

        // A presenter is null when the activity has no live room, which then leads to the early
        // return below.
        LiveRoomPresenter presenter = RoomCompatibleUtil.getRoomPresenter(activity);

        QuestionPickUpPlugin plugin = presenter != null ? presenter.getPickUpPlugin() : null;
        if (plugin == null) {
            AppLogger.log("pickUp plugin is null so return ");
            return;
        }

        String tipsName = jsonObject.optString("tipsName");
        // Flags default to 0 through optInt, so only an explicit 1 turns close or pack-up on.
        int isClose = jsonObject.optInt("isClose");
        int isPackUp = jsonObject.optInt("isPackUp");
        String buttonName = jsonObject.optString("buttonName");
        AppLogger.log("pickUp floatingButtonControl update [ " + jsonObject + " ]");
        int interactType = jsonObject.optInt("interactType");

        // The hide happens before any update, so a payload with isClose 1 and a buttonName still
        // updates the name on the hidden plugin.
        if (isClose == 1) {
            plugin.hide();
        }

        // The calling web view must be a CacheHybridWebView, or the cast throws.
        if (isPackUp == 1) {
            plugin.showAnimator(interactType, (CacheHybridWebView) callback.getWebview());
            // The statistic is logged with lessonid and courseid as strings when room data exists,
            // and without them otherwise.
            LiveRoomData data = RoomCompatibleUtil.getRoomData(activity);
            if (data == null) {
                StatLogger.logEvent(LiveStatEvents.sceneThreeSplitLiveClose);
            } else {
                StatLogger.logEvent(LiveStatEvents.sceneThreeSplitLiveClose, "lessonid", "" + data.lessonId, "courseid",
                      "" + data.courseId);
            }
        }

        // Empty strings, including absent keys, leave the current button name and tips unchanged.
        if (!TextUtil.isEmpty(buttonName)) {
            plugin.updateButtonName(buttonName);
        }

        if (!TextUtil.isEmpty(tipsName)) {
            plugin.updateTips(tipsName);
        }

        // Popups are cleared last, after the animation and text updates have been issued.
        if (isPackUp == 1) {
            PopupManager.getInstance().hideAllPopups(null);
        }
    }
}
