/*
 * Debug helper that adds a voice-mic section to a TestView. Each of its buttons builds a fake
 * media message, serializes an audio-mic bean into it with Gson, and pushes it through the message
 * dispatcher. The buttons cover start, own mic-up, the mic-up result for the current user and for
 * another user, mic-down, and end.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.media.GsonHolder;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ResultCallback16;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicBean;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicMemberBean;
import com.dradenor.yike.mvp.video.message.MediaMessage;

public class AudioMicTestExt {

    /**
     * Every fake message uses this one id, so the start, member and end signals all refer to the
     * same interaction.
     */
    private static final int interactId = 0;

    static void actionExt(final TestView testView) {

        testView.addNewClickFunction("语音连麦", new ResultCallback16<Object>() {
            // This field is set when actionExt creates the callback, before any click happens. The
            // root view's context must be an AbsLiveRoomActivity, or the cast throws
            // ClassCastException.
            final UserStatusManager userStatusManager = ((AbsLiveRoomActivity) testView.getRootView().getContext()).mPresenter.getUserStatusManager();

            @Override
            public void callback(Object t) {
                // The buttons are added only when the section's callback runs. Each click builds a
                // new message, so clicks share nothing except the fixed id and the user status
                // manager.
                testView.addClickFunction("开始信令", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaMessage msg = new MediaMessage();
                        msg.isFake = true;
                        // sig_no selects the signal. The buttons use 36100 for start, 83226 for
                        // own mic-up, 36102 for both result buttons, 36103 for mic-down and 36101
                        // for end.
                        msg.sig_no = 36100;
                        AudioMicBean bean = new AudioMicBean();
                        bean.interactId = interactId;
                        msg.msg = GsonHolder.getGson().toJson(bean);
                        MvpMessageDispather.getInstance().dispatchMessage(msg);
                    }
                });
                testView.addClickFunction("自己上麦信令", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaMessage msg = new MediaMessage();
                        msg.isFake = true;
                        msg.sig_no = 83226;
                        // Member signals carry a member bean with uid, name and avatar. The start
                        // and end signals carry only the interaction id.
                        AudioMicMemberBean bean = new AudioMicMemberBean();
                        bean.interactId = interactId;
                        // Takes the current user's uid from getUid3, so the member is this user.
                        // The avatar comes from the user status manager's own user info.
                        bean.uid = LiveCommonHelper.getInstance().getUid3();
                        bean.uname = "我";
                        bean.avatar = userStatusManager.getOwnUserInfo().avatar;
                        msg.msg = GsonHolder.getGson().toJson(bean);
                        MvpMessageDispather.getInstance().dispatchMessage(msg);
                    }
                });
                testView.addClickFunction("上麦结果信令", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaMessage msg = new MediaMessage();
                        msg.isFake = true;
                        msg.sig_no = 36102;
                        AudioMicMemberBean bean = new AudioMicMemberBean();
                        bean.interactId = interactId;
                        bean.uid = LiveCommonHelper.getInstance().getUid3();
                        bean.uname = "我";
                        bean.avatar = userStatusManager.getOwnUserInfo().avatar;
                        msg.msg = GsonHolder.getGson().toJson(bean);
                        MvpMessageDispather.getInstance().dispatchMessage(msg);
                    }
                });

                testView.addClickFunction("他人上麦结果信令", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaMessage msg = new MediaMessage();
                        msg.isFake = true;
                        // Uses the same code as the own-result button. Only the fixed uid and name
                        // differ, so this reaches the other-user case, while the avatar is still
                        // the current user's.
                        msg.sig_no = 36102;
                        AudioMicMemberBean bean = new AudioMicMemberBean();
                        bean.interactId = interactId;
                        bean.uid = 21123124213L;
                        bean.uname = "小爱同学";
                        bean.avatar = userStatusManager.getOwnUserInfo().avatar;
                        msg.msg = GsonHolder.getGson().toJson(bean);
                        MvpMessageDispather.getInstance().dispatchMessage(msg);
                    }
                });
                testView.addClickFunction("下麦信令", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaMessage msg = new MediaMessage();
                        msg.isFake = true;
                        msg.sig_no = 36103;
                        AudioMicMemberBean bean = new AudioMicMemberBean();
                        bean.interactId = interactId;
                        bean.uid = LiveCommonHelper.getInstance().getUid3();
                        bean.uname = "我";
                        bean.avatar = userStatusManager.getOwnUserInfo().avatar;
                        msg.msg = GsonHolder.getGson().toJson(bean);
                        MvpMessageDispather.getInstance().dispatchMessage(msg);
                    }
                });
                testView.addClickFunction("结束信令", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaMessage msg = new MediaMessage();
                        msg.isFake = true;
                        msg.sig_no = 36101;
                        AudioMicBean bean = new AudioMicBean();
                        bean.interactId = interactId;
                        msg.msg = GsonHolder.getGson().toJson(bean);
                        MvpMessageDispather.getInstance().dispatchMessage(msg);
                    }
                });
            }
        });

    }

}
