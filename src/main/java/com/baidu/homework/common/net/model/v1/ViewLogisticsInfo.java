/*
 * Holds the reply of a logistics lookup: canJump says whether url may be opened, and errDesc
 * carries the message otherwise. toString returns the PatchProxy result when one is supplied and
 * otherwise lists the three fields.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 直播间查看物流信息
 */
public class ViewLogisticsInfo implements Serializable {
    public int canJump = 0; //1:可直接跳转，0：返回errDesc错误
    public String errDesc = "";
    public String url = "";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7963, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // String fields are wrapped in single quotes even when null, so an unset url prints as
            // url='null'.
            return "ViewLogisticsInfo{" +
                    "canJump=" + canJump +
                    ", errDesc='" + errDesc + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
