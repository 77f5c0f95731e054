/*
 * On click, temporarily sets liveStatus to 1 and stores the user's own info in slot 0 of the
 * owning presenter's onlineUser. It then dispatches a fake MediaMessage with sig_no 36022 whose
 * hand-built JSON gives that user's streamId and uid beside fixed interactId, sessId, status and
 * random values. Finally it restores liveStatus.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.video.message.MediaMessage;

public class LiveToolPresenter$25$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$25 owner;

    LiveToolPresenter$25$2(LiveToolPresenter$25 liveToolPresenter$25) {
        this.owner = liveToolPresenter$25;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68924, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The old liveStatus is kept so it can be put back after the dispatch.
            int liveStatus = this.owner.val$activity.getPresenter().getUserStatusManager().liveStatus;
            this.owner.val$activity.getPresenter().getUserStatusManager().liveStatus = 1;
            MediaMessage mediaMessage = new MediaMessage();
            mediaMessage.isFake = true;
            mediaMessage.sig_no = 36022;
            // Slot 0 of this$0.onlineUser is overwritten on every click and stays set after the
            // handler returns.
            this.owner.this$0.onlineUser[0] = this.owner.val$activity.getPresenter().getUserStatusManager().getOwnUserInfo();
            // streamId is quoted as a string, while studentUid is inserted bare. With streamId abc
            // and uid 42 the body includes "streamId": "abc" and "studentUid": 42.
            mediaMessage.msg = "{\n    \"interactId\": 123,\n    \"streamId\": \"" + this.owner.this$0.onlineUser[0].streamId + "\",\n    \"sessId\": \"111\",\n    \"status\": 1,\n    \"random\": \"1\",\n    \"studentUid\": " + this.owner.this$0.onlineUser[0].uid + "\n}";
            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
            // This brings liveStatus back to the value saved before the override.
            this.owner.val$activity.getPresenter().getUserStatusManager().liveStatus = liveStatus;
        }
    }
}
