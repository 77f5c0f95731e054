/*
 * On click, shows a short toast with the duration that FeVideoPlayer reports.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;

public class LiveToolPresenter$22$12 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$12(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68848, new Class[]{View.class}, Void.TYPE).isSupported) {
            // getDuration is queried with a null argument, and the value is shown as-is followed
            // by "s"; a reported 120 shows as 120s.
            ToastUtils.showShortToast("获取到的时长是：" + FeVideoPlayer.getInstance().getDuration(null) + "s");
        }
    }
}
