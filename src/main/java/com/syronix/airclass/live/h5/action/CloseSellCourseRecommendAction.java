/*
 * Handles the web page's "closeSellCourseRecommend" call by asking the live room presenter to
 * close the course recommendation. The presenter comes from RoomCompatibleUtil for the calling
 * activity, and when there is no presenter the call does nothing. The JSON payload and the
 * callback are not read.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.RoomCompatibleUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "closeSellCourseRecommend")
public class CloseSellCourseRecommendAction extends WebAction {
    /**
     * Robust hotfix hook that PatchProxy consults on every entry into the methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        // When a Robust patch covers this method, PatchProxy reports isSupported, and the patch's
        // result stands in place of the body below.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 18638, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveRoomPresenter presenter = RoomCompatibleUtil.getRoomPresenter(activity);
        // A null presenter happens when the activity has no room attached, and the action then has
        // nothing to close.
        if (presenter != null) {
            presenter.closeLessonRecommend();
        }
    }
}
