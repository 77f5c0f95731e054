/*
 * Chooses which main live room page to install into viewContainer from mvpData.liveType, after the
 * base class has run its own step.
 */
package com.dradenor.yike.mvp.hx;

import com.dradenor.yike.mvp.hx.imc.IMCLiveRoomComponent;
import com.dradenor.yike.mvp.page.AbsInClassFragment;

public class HxInClassFragment extends AbsInClassFragment {

    @Override
    public void onRequestInstallMainLiveRoomPage() {
        super.onRequestInstallMainLiveRoomPage();
        // 8 picks the half page, 10 picks the IMC page, and any other value falls back to
        // HxLiveLiveRoomComponent.
        switch (mvpData.liveType) {
            case 8:
                HxHalfLiveRoomComponent.install(viewContainer, mVideoPresenter, userStatusManager, mvpData);
                break;
            case 10:
                IMCLiveRoomComponent.install(viewContainer, mVideoPresenter, userStatusManager, mvpData);
                break;
            default:
                HxLiveLiveRoomComponent.install(viewContainer, mVideoPresenter, userStatusManager, mvpData);
                break;
        }
    }
}
