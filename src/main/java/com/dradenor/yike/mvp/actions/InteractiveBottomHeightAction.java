/*
 * Tells the page how tall the bottom area is by replying with {"height": n}. In the live room the
 * value is built from layout sizes according to the full-screen status; in playback the activity
 * supplies its bottom margin.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.R;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.util.InClassSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "InteractiveBottomHeight")
public class InteractiveBottomHeightAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {

        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60338, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null activity, or a host that is neither live nor playback, gets no reply.
        if (activity == null) {
            return;
        }

        if (activity instanceof IActivity) {
            IActivity myActivity = (IActivity) activity;
            int buttomHeight = 0;
            JSONObject heightJSONObject = new JSONObject();
            ILivingRoomComponentAnimExecutorDispatchComponentService mWrapAnimExecutorDispatchService = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
            // Outside full screen: other-student area height + send tool height + dp_24; in full
            // screen: send tool height alone. With an area of 300, a tool height of 48 and dp_24
            // at 24, the reply is 372 outside full screen and 48 inside it.
            buttomHeight = !mWrapAnimExecutorDispatchService.isInFullScreenStatus() ? InClassSizeUtils.getOtherStudentArea().getHeight() + InClassSizeUtils.getDimen(R.dimen.tutor_send_tool_height) + InClassSizeUtils.getDimen(R.dimen.dp_24) : InClassSizeUtils.getDimen(R.dimen.tutor_send_tool_height);
            heightJSONObject.put("height", buttomHeight);
            returnCallback.call(heightJSONObject.toString());

        } else if (activity instanceof IPlaybackActivity) {
            IPlaybackActivity myActivity = (IPlaybackActivity) activity;
            JSONObject heightJSONObject = new JSONObject();
            // Playback takes the height straight from the activity's bottom margin.
            heightJSONObject.put("height", myActivity.getBottomMarginHeight());
            returnCallback.call(heightJSONObject.toString());
        }
    }
}
