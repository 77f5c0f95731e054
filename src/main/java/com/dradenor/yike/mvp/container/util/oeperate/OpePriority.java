/*
 * Orders operations into two priority rounds and an end marker; nextPriority steps FIRST to SECOND
 * to END, and END stays END.
 */
package com.dradenor.yike.mvp.container.util.oeperate;

/**
 * 容器堆栈操作优先级
 * 第一优先
 * 第二优先
 * 结束调度
 */
public enum OpePriority {
    /**
     * 第一优先
     */
    FIRST,

    /**
     * 第二优先级
     */
    SECOND,

    /**
     * 调度结束
     */
    END;

    public OpePriority nextPriority() {
        switch (this) {
            case FIRST:
                return SECOND;
            case SECOND:
                return END;
            default:
                return END;
        }
    }
}
