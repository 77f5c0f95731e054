/*
 * Holds the LBP room settings as public fields with non-null defaults, so the no-argument
 * constructor gives empty strings, startLBP on and interactionFullyRestored off. It is
 * Serializable, and toString can be replaced by the patch hook.
 */
package com.baidu.homework.imsdk.common.net.model.rust;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * lbp交互配置信息
 */
public class LbpConfig implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    //lbp卡顿/交互同步信息
    public String signalFilterList = "";
    public boolean startLBP = true;
    public String signalPath = "";
    public String disablePoint = "";
    public boolean interactionFullyRestored = false;

    public LbpConfig(String signalFilterList, boolean startLBP, String signalPath, String disablePoint, boolean interactionFullyRestored) {
        // A null or the literal text "null" keeps the empty default, so toString shows
        // signalFilterList='' rather than 'null'. The other strings are stored exactly as given,
        // null included.
        if (signalFilterList != null && !"null".equals(signalFilterList)) {
            this.signalFilterList = signalFilterList;
        }
        this.startLBP = startLBP;
        this.signalPath = signalPath;
        this.disablePoint = disablePoint;
        this.interactionFullyRestored = interactionFullyRestored;
    }

    @Override
    public String toString() {
        // A supported patch result is returned in place of the text built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12093, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "LbpConfig{" +
                "signalFilterList='" + signalFilterList + '\'' +
                ", startLBP=" + startLBP +
                ", signalPath='" + signalPath + '\'' +
                ", disablePoint='" + disablePoint + '\'' +
                ", interactionFullyRestored=" + interactionFullyRestored +
                '}';
    }

    public LbpConfig() {
    }
}
