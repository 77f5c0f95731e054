/*
 * Names the seven lifecycle operations a container view times; each carries its own name as a
 * string.
 */
package com.dradenor.yike.mvp.container.base;

import com.meituan.robust.ChangeQuickRedirect;

//生命周期操作
public enum LifeOperate {
    LOAD("LOAD"),
    BOOTSTRAP("BOOTSTRAP"),
    PAUSE("PAUSE"),
    RESUME("RESUME"),
    RESET("RESET"),
    UPDATE("UPDATE"),

    DESTROY("DESTROY"),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    private String operate;

    LifeOperate(String operate){
        this.operate = operate;
    }

    public String getOperate() {
        // Used in the timeout error text, for example PAUSE状态切换超时.
        return operate;
    }
}
