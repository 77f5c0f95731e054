/*
 * Placeholder container that only carries a ContainerParam for a page. It is built through the
 * static factories, ignores requested status and level changes, and drops injected data, so it
 * keeps the state its AbsAppContainer constructor gave it.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

public class HolderContainer extends AbsAppContainer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private, so instances come only from create or createAndHolder; param is stored exactly as
     * given.
     */
    private HolderContainer(ContainerManager containerManager, String pageId, ContainerParam param) {
        super(containerManager, pageId);
        this.param = param;
    }

    public static HolderContainer create(ContainerManager containerManager, String pageId, ContainerParam param) {
        if (PatchProxy.isSupport(new Object[]{containerManager, pageId, param}, null, changeQuickRedirect, true,
                64266, new Class[]{ContainerManager.class,String.class,ContainerParam.class},HolderContainer.class)) {
            return (HolderContainer) PatchProxy.accessDispatch(new Object[]{containerManager,pageId,param}, null, changeQuickRedirect, true,
                    64266, new Class[]{ContainerManager.class,String.class,ContainerParam.class},HolderContainer.class);
        };
        return new HolderContainer(containerManager, pageId, param);
    }

    /**
     * Gives the same result as create: it delegates with the same arguments and adds no step of
     * its own.
     */
    public static HolderContainer createAndHolder(ContainerManager containerManager, String pageId, ContainerParam param) {
        if (PatchProxy.isSupport(new Object[]{containerManager, pageId, param}, null, changeQuickRedirect, true,
                64267, new Class[]{ContainerManager.class,String.class,ContainerParam.class},HolderContainer.class)) {
            return (HolderContainer) PatchProxy.accessDispatch(new Object[]{containerManager,pageId,param}, null, changeQuickRedirect, true,
                    64267, new Class[]{ContainerManager.class,String.class,ContainerParam.class},HolderContainer.class);
        };
        return HolderContainer.create(containerManager, pageId, param);
    }

    private ContainerParam param;

    public ContainerParam getParam() {
        return param;
    }

    /**
     * Ignored, so the lifecycle target keeps its initial value for the life of the holder.
     */
    @Override
    public void setShouldStatus(ContainerStatus status) {
        // nothing ...
    }

    @Override
    public void setContainerLevel(ContainerLevel containerLevel) {
        // nothing ...
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64268, new Class[0],void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64268, new Class[0],void.class);
            return;
        };
        super.release();
    }

    /**
     * Any data sent to this container is dropped.
     */
    @Override
    public void injectData(FeAction action, String data) {

    }
}
