/*
 * Packs a container, a deferred action, a priority and a readiness flag into one queued operation,
 * and provides factories for destroy, update and activate operations plus status checks. Each
 * factory applies the optional level to the container at once and logs the request. The returned
 * action changes the container only when operate() is later called. The static checks read the
 * container's real, current and should statuses to decide what may run.
 */
package com.dradenor.yike.mvp.container.util.oeperate;

import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

/**
 * 容器操作结构Action
 */
public class OpeInfo {

    public AbsAppContainer container;
    public OpeAction opeAction;
    public OpePriority opePriority;
    /**
     * Every factory below sets this to true.
     */
    public boolean isNeedReady;

    public OpeInfo(AbsAppContainer container, OpeAction opeAction, OpePriority opePriority, boolean isNeedReady){
        this.container = container;
        this.opeAction = opeAction;
        this.opePriority = opePriority;
        this.isNeedReady = isNeedReady;
    }


    /**
     * 获取销毁Action
     * @param container 容器
     * @param priority 优先级
     */
    public static OpeInfo getDestroy(final AbsAppContainer container, OpePriority priority, ContainerLevel level){
        // The level is applied when the operation is built, not when it runs; a null level leaves
        // the container's level unchanged.
        if(container != null) {
            if (level != null) {
                container.setContainerLevel(level);
            }
        }
        ContainerUtil.L.e("Container_view", "添加销毁任务，container =" + container.containerCreatedId() + ", priority = " + priority + "");
        return new OpeInfo(container, new OpeAction() {
            @Override
            public void operate() {
                // Running the action only sets the container's target status to DESTROYED.
                container.setShouldStatus(ContainerStatus.DESTROYED);
            }
        }, priority, true);
    }

    /**
     * 生成更新操作
     */
    public static OpeInfo getUpdate(final AbsAppContainer container, OpePriority priority, final String pageId, ContainerLevel level, final boolean isResumeStatus){
        if(container != null) {
            if (level != null) {
                container.setContainerLevel(level);
            }
        }
        ContainerUtil.L.e("Container_view", "添加更新任务，container =" + container.containerCreatedId() + ", priority = " + priority + "");
        return new OpeInfo(container, new OpeAction() {
            @Override
            public void operate() {
                // Delivers the page change, sets the target to ACTIVE, then calls doUpdate; that
                // last call is what separates an update from an activate operation.
                container.onPageChange(pageId, isResumeStatus);
                container.setShouldStatus(ContainerStatus.ACTIVE);
                container.doUpdate();
            }
        }, priority, true);
    }


    /**
     * 获取激活操作
     */
    public static OpeInfo getActiveOpe(final AbsAppContainer container, OpePriority priority, final String pageId, ContainerLevel level, final boolean isResumeStatus){
        if(container != null){
            if(level != null) {
                container.setContainerLevel(level);
            }
        }

        ContainerUtil.L.e("Container_view", "添加激活任务，container =" + container.containerCreatedId() + ", priority = " + priority + "");
        // Unlike the other factories, this clears isSelfReady as soon as the operation is built,
        // before it runs.
        container.isSelfReady = false;

        return new OpeInfo(container, new OpeAction() {
            @Override
            public void operate() {
                container.onPageChange(pageId, isResumeStatus);
                container.setShouldStatus(ContainerStatus.ACTIVE);
            }
        }, priority, true);
    }

    /**
     * 是否需要激活
     */
    public static boolean canRun(AbsAppContainer container){

        // True for a real status of NONE, LOADED or DESTROYED; ACTIVE, PAUSED and any other value
        // give false.
        if(container.getRealStatus() == ContainerStatus.NONE
                || container.getRealStatus() == ContainerStatus.LOADED
                || container.getRealStatus() == ContainerStatus.DESTROYED){
            return true;
        }

        return false;
    }

    /**
     * 是否需要销毁
     */
    public static boolean needDestroy(AbsAppContainer container){
        // True only for a real status of ACTIVE or PAUSED.
        if(container.getRealStatus() == ContainerStatus.ACTIVE || container.getRealStatus() == ContainerStatus.PAUSED){
            return true;
        }
        return false;
    }


    /**
     * 经过之前的事件变更后，是否未发生状态变化
     */
    public static boolean preChangeIsActive(AbsAppContainer container){
        ContainerStatus oldStatus = container.currentStatus;
        // True only when current and should status are equal and both ACTIVE; e.g. current ACTIVE
        // with should DESTROYED gives false, and PAUSED with PAUSED also gives false.
        return oldStatus == container.shouldStatus && oldStatus == ContainerStatus.ACTIVE;
    }

    @Override
    public String toString() {
        // The field labelled status prints isSelfReady, not the lifecycle status.
        return "OpeInfo{" +
                "container=" + container.containerCreatedId() + ", status = " + container.isSelfReady +
                ", opeAction=" + opeAction +
                ", opePriority=" + opePriority +
                '}';
    }
}
