/*
 * Dispatches a MediaMessage with sig_no 36008 on click. The message is flagged isFake, carries an
 * empty JSON object as msg, and goes through the MvpMessageDispather singleton, so any registered
 * receiver handles it.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.video.message.MediaMessage;

public class LiveToolPresenter$22$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$1(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        // The body runs only when PatchProxy reports that no patch in changeQuickRedirect handled
        // this call.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68845, new Class[]{View.class}, Void.TYPE).isSupported) {
            MediaMessage mediaMessage = new MediaMessage();
            mediaMessage.sig_no = 36008;
            mediaMessage.isFake = true;
            mediaMessage.msg = "{}";
            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
        }
    }
}
