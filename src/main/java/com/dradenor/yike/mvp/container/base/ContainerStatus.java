/*
 * Lists the container lifecycle states, each with a number that minus compares. The numbers do not
 * all follow declaration order: UPDATED is 10, RESETED 11, UPDATING 12 and RESETING 13.
 */
package com.dradenor.yike.mvp.container.base;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 容器生命周期状态
 */
public enum ContainerStatus {
    /**
     * 初始状态
     */
    NONE(0),
    /**
     * 载入中
     */
    LOADING(1),
    /**
     * 已载入
     */
    LOADED(2),
    /**
     * 启动中
     */
    BOOTING(3),
    /**
     * 已启动
     */
    ACTIVE(4),
    /**
     * 暂停中
     */
    PAUSING(5),
    /**
     * 已停止
     */
    PAUSED(6),
    /**
     * 恢复中
     */
    RESUMING(7),
    /**
     * 销毁中
     */
    DESTROYING(8),
    /**
     * 已销毁
     */
    DESTROYED(9),

    /**
     * 已经更新
     */
    UPDATED(10),
    UPDATING(12),
    RESETING(13),
    RESETED(11),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    private int number;

    ContainerStatus(int number) {
        this.number = number;
    }

    /**
     * 是否为进行中的中间状态
     */
    public boolean isHalfStatus() {
        // UPDATING and RESETING are not counted as in-progress states here.
        return this == LOADING || this == BOOTING || this == RESUMING || this == PAUSING || this == DESTROYING;
    }

    public int minus(ContainerStatus containerStatus) {
        // Example: PAUSED.minus(ACTIVE) is 6 - 4 = 2; a negative result means the argument has the
        // higher number.
        return this.number - containerStatus.number;
    }
}
