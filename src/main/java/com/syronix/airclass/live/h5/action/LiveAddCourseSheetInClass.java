/*
 * Stores a course sheet URL sent by the page with the room presenter through setExitWithCourse, so
 * the presenter holds it for the room's exit handling. The presenter is looked up from the
 * activity by RoomCompatibleUtil, and the call is a no-op when there is none.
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

@FeAction(name = "liveAddCourseSheetInClass")
public class LiveAddCourseSheetInClass extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveAddCourseSheetInClass() {
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 18641, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // optString yields an empty string when "courseSheetUrl" is absent, so the presenter can
        // receive "" rather than null.
        String courseSheetUrl = jsonObject.optString("courseSheetUrl");
        LiveRoomPresenter presenter = RoomCompatibleUtil.getRoomPresenter(activity);
        // Without a presenter the URL is discarded, and nothing is reported back to the page.
        if (presenter != null) {
            presenter.setExitWithCourse(courseSheetUrl);
        }
    }

}
