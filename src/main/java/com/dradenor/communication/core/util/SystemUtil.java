/*
 * Ends the current process by passing its own pid to android.os.Process.killProcess, unless the
 * PatchProxy redirect handles the call first.
 */
package com.dradenor.communication.core.util;

import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * kill掉自己的进程，慎用！！！
     */
    public static void killProcess(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Process.killProcess(Process.myPid());
    }
}
