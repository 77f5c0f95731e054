/*
 * Handles the "ArcActionInRoom" web call by writing its whole input to ArcLogger under this
 * class's tag with the event "live_fe_in". The page gets no reply.
 */
package com.baidu.homework.action.feaction;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.ArcLogger;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "ArcActionInRoom")
public class ArcInRoomAction extends WebAction {

    /**
     * Tag passed to ArcLogger with each entry.
     */
    private final String TAG = "ArcInRoomAction";

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) throws JSONException {
        ArcLogger.writeActionLog(TAG, "live_fe_in", input);
    }
}
