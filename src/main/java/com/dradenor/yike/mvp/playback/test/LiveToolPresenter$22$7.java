/*
 * On click, picks the first other user whose onlineStatus is 1. It then dispatches a fake
 * MediaMessage with sig_no 37008 whose JSON body carries that uid, status 0 and the current
 * liveRoomId.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;

public class LiveToolPresenter$22$7 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$7(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68856, new Class[]{View.class}, Void.TYPE).isSupported) {
            MediaMessage mediaMessage = new MediaMessage();
            mediaMessage.isFake = true;
            mediaMessage.sig_no = 37008;
            // The list comes from the activity presenter's user status manager and is scanned in
            // list order.
            ArrayList<UserStatusManager.UserItem> otherUserInfo = this.owner.activity.mPresenter.getUserStatusManager().getOtherUserInfo();
            // uid of the first online user, 0 if none
            long j = 0;
            for (int i = 0; i < otherUserInfo.size(); i++) {
                UserStatusManager.UserItem userItem = otherUserInfo.get(i);
                // Only onlineStatus 1 counts. An empty list, or no match, leaves j at 0, and the
                // message is still sent with uid 0.
                if (userItem.onlineStatus == 1) {
                    j = userItem.uid;
                    break;
                }
            }
            // The body is built by string concatenation rather than JSONObject. With uid 42 and
            // liveRoomId 7 it reads {"uid":42, "status": 0, "liveRoomId": 7}, spread over indented
            // lines.
            mediaMessage.msg = "{\n    \"uid\":" + j + ",\n    \"status\": 0,\n    \"liveRoomId\": " + this.owner.activity.mPresenter.getData().liveRoomId + "\n}";
            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
        }
    }
}
