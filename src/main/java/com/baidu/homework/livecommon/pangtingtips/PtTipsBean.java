/*
 * Serializable tip with an int category and a message, defaulting to 0 and an empty string. Its
 * toString produces the text the tips plugin logs.
 */
package com.baidu.homework.livecommon.pangtingtips;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PtTipsBean implements INoProguard, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int bizType = 0;
    public String message = "";

    public PtTipsBean() {
    }

    @Override
    public String toString() {
        // A Robust patch may supply the string. Otherwise it is built from both fields: bizType 2
        // and message "hi" give PtTipsBean{bizType=2, message='hi'}.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14289, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "PtTipsBean{bizType=" + this.bizType + ", message='" + this.message + "'}";
    }
}
