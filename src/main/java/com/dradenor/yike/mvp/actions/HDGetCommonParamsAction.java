/*
 * Replies to the page with common room parameters: pathInfo, policy, commonData, liveStage and
 * liveRoomId. A live room activity takes them from the presenter's MvpData. A playback activity
 * takes them from its ForeignData only when the playback is a foreign live course, and adds
 * "foreignCourse": 1. Every other case, including null data or non-foreign playback, sends no
 * reply.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.GsonHolder;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.model.ForeignData;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName HDGetCommonParamsAction
 * @Description 获取通用公参
 */
@FeAction(name = "HDGetCommonParams")
public class HDGetCommonParamsAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity paramActivity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{paramActivity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60327, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("HDGetCommonParamsAction", "jsonObject [ " + jsonObject + " ] ");
        if (paramActivity == null) {
            return;
        }
        if (paramActivity instanceof IActivity) {
            IActivity activity = (IActivity) paramActivity;
            IController presenter = activity.getPresenter();
            MvpData data = presenter.getData();
            // Without room data nothing is sent, so the page gets no reply.
            if (data == null) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("pathInfo", data.pathInfo);
            // policy stays an empty string when RoomData.isNm is true for the course and lesson,
            // otherwise it holds the policy object serialized by Gson as a JSON string, not a
            // nested object.
            String policy = "";
            if (!RoomData.isNm(data.courseId, data.lessonId)) {
                policy = GsonHolder.getGson().toJson(data.policy);
            }
            json.put("policy", policy);
            // The page receives stuExtStr under the name "commonData".
            json.put("commonData", data.stuExtStr);
            json.put("liveStage", data.liveStage);
            json.put("liveRoomId", data.liveRoomId);
            L.e("HDGetCommonParamsAction", "返回给fe内容：" + json.toString());
            returnCallback.call(json.toString());
        } else if (paramActivity instanceof IPlaybackActivity) {
            IPlaybackActivity playbackActivity = (IPlaybackActivity)paramActivity;
            MvpPlayBackData playBackData = playbackActivity.getPresenter().getData();
            ForeignData livePlayBackData = playBackData.getForeignData();
            // Non-foreign playback sends nothing, so the page gets no reply in that case.
            if (playBackData.isForeignLive()) {
                JSONObject json = new JSONObject();
                json.put("pathInfo", livePlayBackData.pathInfo);
                String policy = "";
                if (!RoomData.isNm(playBackData.courseId, playBackData.lessonId)) {
                    policy = GsonHolder.getGson().toJson(livePlayBackData.policy);
                }
                json.put("policy", policy);
                json.put("commonData", livePlayBackData.stuExtStr);
                json.put("liveStage", livePlayBackData.liveStage);
                json.put("liveRoomId", livePlayBackData.liveRoomId);
                // Marks the reply as coming from foreign course playback; the live room branch
                // never sets it.
                json.put("foreignCourse", 1);
                L.e("HDGetCommonParamsAction", "小英直播，参数:  [ " + json.toString() + " ] ");
                returnCallback.call(json.toString());
            }
        }
    }
}
