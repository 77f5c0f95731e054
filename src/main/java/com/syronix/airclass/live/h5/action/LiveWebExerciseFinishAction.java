/*
 * Handles the web page's webExerciseFinish call by copying the exercise id, status and time into a
 * TextPosition2 and passing it to the IntelligentConcernManager for the current lesson. The lesson
 * id comes from the activity's LiveRoomData, or 0 when there is none.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.media.TextPosition2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.intelligentconcern.util.IntelligentConcernManager;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomData;
import com.dradenor.yike.screen.RoomCompatibleUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "webExerciseFinish")
public class LiveWebExerciseFinishAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Stops when PatchProxy takes over the call, when no payload came, or when the payload
        // lacks exerciseId. Status and time may be absent, and optInt then yields 0.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18650, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || jsonObject == null || !jsonObject.has("exerciseId")) {
            return;
        }
        LiveRoomData roomData = RoomCompatibleUtil.getRoomData(activity);
        long lessonId = roomData != null ? roomData.lessonId : 0L;
        TextPosition2 textPosition2 = new TextPosition2();
        textPosition2.offset = jsonObject.optInt("exerciseId");
        textPosition2.column = jsonObject.optInt("status");
        textPosition2.line = jsonObject.optInt("time");
        IntelligentConcernManager intelligentConcernManager = IntelligentConcernManager.getInstance(lessonId);
        // With no manager, or one that is not ready, the answer is dropped and not retried.
        if (intelligentConcernManager == null || !intelligentConcernManager.isReady()) {
            return;
        }
        intelligentConcernManager.notifyAnswer(textPosition2);
    }
}
