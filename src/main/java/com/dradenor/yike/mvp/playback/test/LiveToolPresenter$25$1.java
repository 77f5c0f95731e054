/*
 * On click, forces the user status manager's liveStatus to 1 and dispatches a fake MediaMessage
 * with sig_no 36018 and an empty JSON body. It then puts the previous liveStatus back.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.video.message.MediaMessage;

public class LiveToolPresenter$25$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$25 owner;

    LiveToolPresenter$25$1(LiveToolPresenter$25 liveToolPresenter$25) {
        this.owner = liveToolPresenter$25;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68923, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The old liveStatus is saved first so that the override covers only the dispatch.
            int liveStatus = this.owner.val$activity.getPresenter().getUserStatusManager().liveStatus;
            this.owner.val$activity.getPresenter().getUserStatusManager().liveStatus = 1;
            MediaMessage mediaMessage = new MediaMessage();
            mediaMessage.isFake = true;
            mediaMessage.sig_no = 36018;
            mediaMessage.msg = "{}";
            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
            // The value is restored once dispatchMessage returns. Handlers that read liveStatus
            // during a synchronous dispatch see 1, and later reads see the saved value.
            this.owner.val$activity.getPresenter().getUserStatusManager().liveStatus = liveStatus;
        }
    }
}
