/*
 * Picks the main classroom page after the superclass step, installing the half-body page into the
 * container view when liveType is 7 and MathLiveRoomComponent for every other value.
 */
package com.dradenor.yike.mvp.page;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MathInClassFragment extends AbsInClassFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onRequestInstallMainLiveRoomPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRequestInstallMainLiveRoomPage();

        // liveType 7 为半身直播间
        if (mvpData.liveType == 7) {
            // Both pages get the same container, video presenter, user status manager and data
            // object.
            MathHalfLiveRoomComponent.install((ViewGroup) findViewById(R.id.container), mVideoPresenter, userStatusManager, mvpData);
        } else {
            MathLiveRoomComponent.install((ViewGroup) findViewById(R.id.container), mVideoPresenter, userStatusManager, mvpData);
        }
    }
}
