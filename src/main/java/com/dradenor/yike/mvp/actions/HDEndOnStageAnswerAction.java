/*
 * Applies a stage-down message by re-syncing each listed member's audio with the status held in
 * the user status manager. Gson parses the request into a uid list, and each uid is handled one at
 * a time. The current user's uid switches the local microphone and MvpController.publishVoice,
 * while every other uid mutes or unmutes that member's stream. No reply is sent through the
 * callback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.AppContext2;
import com.baidu.media.GsonHolder;
import com.baidu.media.UserItem2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.HdEndOnStageAnswerActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.util.L;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName HDEndOnStageAnswerAction
 * @Description 收到下麦指令，按uid列表更新对应成员的静音状态
 */
@FeAction(name = "HDEndOnStageAnswer")
public class HDEndOnStageAnswerAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity paramActivity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{paramActivity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60326, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("HDEndOnStageAnswer", "jsonObject [ " + jsonObject + " ] ");
        if (paramActivity == null) {
            return;
        }

        // Only live room activities have the presenter needed below; any other activity is
        // ignored.
        if (!(paramActivity instanceof IActivity)) {
            return;
        }

        if (jsonObject == null) {
            return;
        }

        IActivity iActivity = (IActivity) paramActivity;

        // Any exception while parsing or looping is caught and printed, so a failure on one uid
        // stops the uids after it.
        try {
            HdEndOnStageAnswerActionBean bean = GsonHolder.getGson().fromJson(jsonObject.toString(), HdEndOnStageAnswerActionBean.class);
            if (bean == null) {
                return;
            }

            ArrayList<Long> uidList = bean.uidList;
            // A missing or empty uid list ends the action with nothing changed.
            if (uidList == null || uidList.size() <= 0) {
                return;
            }

            IController presenter = iActivity.getPresenter();
            for (long uid : bean.uidList) {
                //通过uid获取该uid下的头像麦克风
                if (uid == AppContext2.getInstance().getUid()) {

                    UserItem2 userInfo = presenter.getData().mUserStatusManager.getOwnUserInfo();
                    presenter.getVideoPresenter().muteLocalAudio(userInfo.audioStatus == 0);
                    MvpController.publishVoice = userInfo.audioStatus == 1;

                } else {

                    // Other members are muted by stream id when their stored audioStatus is 0; a
                    // null lookup result throws and is handled by the catch below.
                    UserItem2 userInfo = presenter.getData().mUserStatusManager.getUserInfoById(uid);
                    presenter.getVideoPresenter().muteId(userInfo.audioStatus == 0, userInfo.streamId, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
