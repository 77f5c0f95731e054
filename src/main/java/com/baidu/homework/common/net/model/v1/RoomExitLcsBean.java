/*
 * Holds a notice type and message text and renders both in toString.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class RoomExitLcsBean implements Serializable {
    /**
     * Static hook shared by all beans and passed to PatchProxy.proxy in toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 通知类型
     */
    public int noticeType = 1;
    /**
     * 对应类型的消息文案
     */
    public String content;
    /**
     * Unless patched, this prints for example RoomExitLcsBean{noticeType=1, content='hi'}; content
     * has no initializer, so a fresh bean shows content='null'.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7603, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "RoomExitLcsBean{" +
                "noticeType=" + noticeType +
                ", content='" + content + '\'' +
                '}';
    }
}
