/*
 * On click, unsubscribes the video presenter from the teacher's stream, using the streamId in the
 * live room data.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveToolPresenter$22$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$3(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68852, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The stream id is read afresh at each click, so it follows whatever teacherInfo
            // currently holds. LiveToolPresenter$22$5 subscribes to the same id.
            this.owner.activity.mPresenter.getVideoPresenter().unsubscribeStreamId(this.owner.activity.mPresenter.getData().teacherInfo.streamId);
        }
    }
}
