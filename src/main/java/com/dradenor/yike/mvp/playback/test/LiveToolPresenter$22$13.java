/*
 * On click, shows a short toast with the current playback position that FeVideoPlayer reports.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;

public class LiveToolPresenter$22$13 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$13(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68849, new Class[]{View.class}, Void.TYPE).isSupported) {
            // getCurrentPosition is queried with a null argument, and the number is shown
            // unconverted with an "s" suffix; a reported 37 shows as 37s.
            ToastUtils.showShortToast("视频当前播放时长为：" + FeVideoPlayer.getInstance().getCurrentPosition(null) + "s");
        }
    }
}
