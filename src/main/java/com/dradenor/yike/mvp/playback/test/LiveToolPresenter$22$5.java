/*
 * On click, subscribes the video presenter to the teacher's stream, taking the streamId from the
 * current live room data.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveToolPresenter$22$5 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$5(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68854, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The second argument is an empty string. The id is the same one that
            // LiveToolPresenter$22$3 unsubscribes from.
            this.owner.activity.mPresenter.getVideoPresenter().subscribeStreamId(this.owner.activity.mPresenter.getData().teacherInfo.streamId, "");
        }
    }
}
