/*
 * Holds the inputs that every plugin installer shares and builds the component holder during
 * construction. It installs the living-room scaffold service over the given container, then keeps
 * the holder that this scaffold returns. Subclasses mount their components into that holder's
 * containers. The context comes from the container, so it is whatever context that view carries.
 */
package com.dradenor.yike.mvp.plugin.installer;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public abstract class AbsBatComponentServiceInstaller implements IBatComponentServiceInstaller {
    protected Context context;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected UserStatusManager userStatusManager;
    protected MvpData mvpData;
    protected long courseId;
    protected long lessonId;
    /**
     * Filled once in the constructor and never reassigned here, so subclasses can read it from
     * their own constructors and install methods.
     */
    protected ILivingRoomScaffoldProviderComponentService.ComponentHolder componentHolder;

    public AbsBatComponentServiceInstaller(ViewGroup container, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId) {
        this.context = container.getContext();
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.mvpData = mvpData;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // Uses the ControllerProvider singleton as host, installs the scaffold service, casts the
        // result to the scaffold interface and queries its holder, all before any subclass code
        // runs.
        this.componentHolder = ((ILivingRoomScaffoldProviderComponentService) new LivingRoomScaffoldProviderComponentServiceImpl(ControllerProvider.getInstance(), container).install()).queryComponentHolder();
    }
}
