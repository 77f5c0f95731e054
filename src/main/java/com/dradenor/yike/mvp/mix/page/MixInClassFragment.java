/*
 * Supplies the mixed-mode in-class page with its views. The lecture and left views come from the
 * IClassRoomContainerService found through ControllerProvider, and are null when no such manager
 * is registered. Installing the main page runs the base setup, installs MixLiveRoomComponent, then
 * looks up the right container.
 */
package com.dradenor.yike.mvp.mix.page;

import android.view.ViewGroup;

import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.page.AbsInClassFragment;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;

public class MixInClassFragment extends AbsInClassFragment {

    @Override
    public ViewGroup getLectureView(int contentId) {
        // contentId is not used; the container comes from the service.
        IClassRoomContainerService manager = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
        if (manager == null) {
            return null;
        }
        return manager.getCourseContainer();
    }

    @Override
    public ViewGroup getLeftView() {
        IClassRoomContainerService manager = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
        if (manager == null) {
            return null;
        }
        return manager.getInteractContainer();
    }

    @Override
    public void onRequestInstallMainLiveRoomPage() {
        super.onRequestInstallMainLiveRoomPage();
        // This runs after the base install and passes on the fragment's root, presenter, user
        // status manager and data.
        MixLiveRoomComponent.install(root, mVideoPresenter, userStatusManager, mvpData);
        viewContainer = root.findViewById(R.id.right_container);
    }


}
