/*
 * On click, walks the video presenter's map of stream id to SurfaceView. It toasts whether the
 * first non-null surface it meets is hardware accelerated, labelled with that entry's stream id.
 */
package com.dradenor.yike.mvp.playback.test;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Map;

public class LiveToolPresenter$22$8 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$8(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68857, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The walk follows the iteration order of the map returned by getAllSurfaceView. If
            // the map is empty or every view is null, nothing is shown.
            Iterator<Map.Entry<String, SurfaceView>> it = this.owner.activity.mPresenter.getVideoPresenter().getAllSurfaceView().entrySet().iterator();
            // only the first non-null surface is reported
            while (it.hasNext()) {
                Map.Entry<String, SurfaceView> entry = it.next();
                SurfaceView surfaceView = entry.getValue();
                if (surfaceView != null) {
                    // isHardwareAccelerated is true only while the view is attached to a
                    // hardware-accelerated window, so a detached surface reports false.
                    boolean isHardwareAccelerated = surfaceView.isHardwareAccelerated();
                    Activity activity = this.owner.activity;
                    // The toast uses the owning activity as its context and a short duration.
                    Toast.makeText(activity, "streamId: " + entry.getKey() + "开启了硬件加速：" + isHardwareAccelerated, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }
}
