/*
 * Adds test buttons to the presenter's testView that send fake signaling. Each button builds a
 * MediaMessage marked isFake, with a fixed sig_no and JSON text, and passes it to the
 * MvpMessageDispather singleton. The "确认他人连麦" button picks a user and stores it in the presenter's
 * shared onlineUser[0] slot. The "下发连麦结果" and "下麦" buttons then read that slot, so they send
 * nothing until that pick has succeeded. Around each user-based dispatch, the user status
 * manager's liveStatus is set to 1 and then restored to its saved value.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs as a ResultCallback16; its callback registers the buttons and ignores the value it
 * receives.
 */
public class LiveToolPresenter$25 implements ResultCallback16<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity whose presenter supplies the UserStatusManager that the listeners read and change.
     */
    final AbsLiveRoomActivity val$activity;
    /**
     * Outer presenter; its testView receives the buttons and its onlineUser array holds the user
     * shared between listeners.
     */
    final LiveToolPresenter this$0;

    LiveToolPresenter$25(LiveToolPresenter liveToolPresenter, AbsLiveRoomActivity absLiveRoomActivity) {
        this.this$0 = liveToolPresenter;
        this.val$activity = absLiveRoomActivity;
    }

    public void callback(Object obj) {
        // When PatchProxy reports the call as supported, the method returns without adding any
        // button; the same guard wraps each onClick below.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 68922, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first two buttons use separate listener classes that are given this callback
        // instance.
        this.this$0.testView.addClickFunction("开始连麦", new LiveToolPresenter$25$1(this));
        this.this$0.testView.addClickFunction("确认自己连麦", new LiveToolPresenter$25$2(this));
        this.this$0.testView.addClickFunction("确认他人连麦", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68925, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Saved so that the forced value set below can be undone after dispatch.
                    int i = LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().liveStatus;
                    ArrayList<UserStatusManager.UserItem> userList = LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().getUserList();
                    // Cleared before the search, so a failed search leaves the slot null and drops
                    // any user picked by an earlier click.
                    LiveToolPresenter$25.this.this$0.onlineUser[0] = null;
                    // Pick the first online user other than the current one
                    Iterator<UserStatusManager.UserItem> it = userList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            UserStatusManager.UserItem next = it.next();
                            // For example, with the list [own uid, user A with onlineStatus 0,
                            // user B with onlineStatus 1], the loop skips the first two entries
                            // and stores B.
                            if (next.uid != LiveCommonHelper.getInstance().getUid3() && next.onlineStatus == 1) {
                                LiveToolPresenter$25.this.this$0.onlineUser[0] = next;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (LiveToolPresenter$25.this.this$0.onlineUser[0] != null) {
                        // liveStatus reads 1 only from here until the saved value is written back
                        // after dispatchMessage returns.
                        LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().liveStatus = 1;
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36022;
                        LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().getOwnUserInfo();
                        // Only streamId and studentUid come from the picked user, and interactId,
                        // sessId, status and random are fixed literals; the uid is written
                        // unquoted as a JSON number while streamId is quoted.
                        mediaMessage.msg = "{\n    \"interactId\": 123,\n    \"streamId\": \"" + LiveToolPresenter$25.this.this$0.onlineUser[0].streamId + "\",\n    \"sessId\": \"111\",\n    \"status\": 1,\n    \"random\": \"1\",\n    \"studentUid\": " + LiveToolPresenter$25.this.this$0.onlineUser[0].uid + "\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().liveStatus = i;
                    }
                }
            }
        });
        this.this$0.testView.addClickFunction("下发连麦结果", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68926, new Class[]{View.class}, Void.TYPE).isSupported) {
                    int i = LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().liveStatus;
                    // Reuses the user stored by the "确认他人连麦" button; if that button was never
                    // clicked or found nobody, this click does nothing.
                    if (LiveToolPresenter$25.this.this$0.onlineUser[0] != null) {
                        LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().liveStatus = 1;
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36020;
                        LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().getOwnUserInfo();
                        // Carries the picked user's streamId, uid, nickName and score, with the
                        // online, stream, video and audio status fields all fixed at 1.
                        mediaMessage.msg = "{\n    \"interactId\": 123,\n    \"sessId\": \"111\",\n    \"streamId\": \"" + LiveToolPresenter$25.this.this$0.onlineUser[0].streamId + "\",\n    \"random\": \"1\",\n    \"studentUid\": " + LiveToolPresenter$25.this.this$0.onlineUser[0].uid + ",\n    \"studentName\": \"" + LiveToolPresenter$25.this.this$0.onlineUser[0].nickName + "\",\n    \"onLineStatus\": 1,\n    \"streamStatus\": 1,\n    \"score\": " + LiveToolPresenter$25.this.this$0.onlineUser[0].score + ",\n    \"videoStatus\": 1,\n    \"audieStatus\": 1\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().liveStatus = i;
                    }
                }
            }
        });
        this.this$0.testView.addClickFunction("下麦", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68927, new Class[]{View.class}, Void.TYPE).isSupported) {
                    int i = LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().liveStatus;
                    // Unlike the previous two buttons, this one overrides and restores liveStatus
                    // even when no user is stored and nothing is sent.
                    LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().liveStatus = 1;
                    MediaMessage mediaMessage = new MediaMessage();
                    mediaMessage.isFake = true;
                    mediaMessage.sig_no = 36021;
                    if (LiveToolPresenter$25.this.this$0.onlineUser[0] != null) {
                        // Same body as the "下发连麦结果" message; only sig_no differs.
                        mediaMessage.msg = "{\n    \"interactId\": 123,\n    \"sessId\": \"111\",\n    \"streamId\": \"" + LiveToolPresenter$25.this.this$0.onlineUser[0].streamId + "\",\n    \"random\": \"1\",\n    \"studentUid\": " + LiveToolPresenter$25.this.this$0.onlineUser[0].uid + ",\n    \"studentName\": \"" + LiveToolPresenter$25.this.this$0.onlineUser[0].nickName + "\",\n    \"onLineStatus\": 1,\n    \"streamStatus\": 1,\n    \"score\": " + LiveToolPresenter$25.this.this$0.onlineUser[0].score + ",\n    \"videoStatus\": 1,\n    \"audieStatus\": 1\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                    LiveToolPresenter$25.this.val$activity.getPresenter().getUserStatusManager().liveStatus = i;
                }
            }
        });
        this.this$0.testView.addClickFunction("结束连麦", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68928, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Needs no stored user and leaves liveStatus untouched; the body is an empty
                    // JSON object.
                    MediaMessage mediaMessage = new MediaMessage();
                    mediaMessage.isFake = true;
                    mediaMessage.sig_no = 36019;
                    mediaMessage.msg = "{}";
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                }
            }
        });
    }
}
