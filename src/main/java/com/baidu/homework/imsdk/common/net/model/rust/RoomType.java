package com.baidu.homework.imsdk.common.net.model.rust;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 房间类型
 * <pre>房间类型: 0，默认房间 1、mix房间    2、lbp房间  3、ai房间</pre>
 */
public enum RoomType {
    DEFAULT(0),    //默认
    MIX_ROOM(1),   //mix房间
    LBP_ROOM(2),   //lbp房间
    AI_ROOM(3);    //ai房间

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The room code 0–3 from the class doc. It equals ordinal() today, but only this value is the
     * code.
     */
    private int value;

    private RoomType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
