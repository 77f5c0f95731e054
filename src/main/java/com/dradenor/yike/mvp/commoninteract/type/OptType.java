/*
 * Integer opType values that open, update or close the interactive layer.
 */
package com.dradenor.yike.mvp.commoninteract.type;

public class OptType {

    public static final int INTERACT_OPEN   = 1; //新增互动
    public static final int INTERACT_UPDATE = 3; //更新互动
    public static final int INTERACT_CLOSE  = 5; // 关闭浮层
}
