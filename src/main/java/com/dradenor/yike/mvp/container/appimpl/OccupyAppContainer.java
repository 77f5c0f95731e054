/*
 * Container that holds a slot at LOADED without a page. Its target status is fixed, level changes
 * and injected data are ignored, and its readiness depends only on the status set from outside
 * through setOccupyCurrentStates.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

public class OccupyAppContainer extends AbsAppContainer {

    private static final String TAG = "OccupyAppContainer";

    public static ChangeQuickRedirect changeQuickRedirect;

    public OccupyAppContainer (ContainerManager containerManager, String mPageId) {
        super(containerManager, mPageId);
        // The target is fixed at LOADED here, because setShouldStatus below ignores every later
        // request.
        shouldStatus = ContainerStatus.LOADED;
        isSelfReady = true;
    }

    @Override
    public void setShouldStatus(ContainerStatus status) {
        //do nothing...
    }

    public void setOccupyCurrentStates(ContainerStatus currentStatus){
        if (PatchProxy.isSupport(new Object[]{currentStatus}, this, changeQuickRedirect, false,
                64275, new Class[]{ContainerStatus.class},void.class)) {
            PatchProxy.accessDispatch(new Object[]{currentStatus}, this, changeQuickRedirect, false,
                    64275, new Class[]{ContainerStatus.class},void.class);
            return;
        };
        this.currentStatus = currentStatus;
        // Ready only when the given status equals LOADED. For example, passing PAUSED sets
        // isSelfReady to false, and passing LOADED sets it to true.
        isSelfReady = currentStatus == shouldStatus;
        //打印容器停留状态，和容器状态是否符合生命周期状态
        RecoverLog.d(TAG, "currentStatus   " + this.currentStatus +"  shouldStatus  "+shouldStatus+"   isSelfReady  "+isSelfReady );

    }

    @Override
    public void setContainerLevel(ContainerLevel containerLevel) {
        //DO NOTHING..
    }

    @Override
    public void injectData(FeAction action, String msg) {
        //DO NOTHING...
    }

}
