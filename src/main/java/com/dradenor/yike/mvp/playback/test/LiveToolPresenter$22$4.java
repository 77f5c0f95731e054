/*
 * On click, stops the local preview and then stops publishing, through the activity's video
 * presenter.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveToolPresenter$22$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$4(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68853, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Preview stops before publishing does; LiveToolPresenter$22$6 uses the mirror order,
            // starting preview before it publishes.
            this.owner.activity.mPresenter.getVideoPresenter().stopPreview();
            this.owner.activity.mPresenter.getVideoPresenter().stopPublish();
        }
    }
}
