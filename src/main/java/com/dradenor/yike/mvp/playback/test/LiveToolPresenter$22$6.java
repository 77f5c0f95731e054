/*
 * On click, starts the local preview and then starts publishing, through the activity's video
 * presenter.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveToolPresenter$22$6 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$6(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68855, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.owner.activity.mPresenter.getVideoPresenter().startPreview();
            // startPublish gets false. Preview starts first, which mirrors the stop order in
            // LiveToolPresenter$22$4.
            this.owner.activity.mPresenter.getVideoPresenter().startPublish(false);
        }
    }
}
