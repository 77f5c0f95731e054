/*
 * Reports whether a given service class appears in the running-service list the system
 * ActivityManager returns, matching by its fully qualified class name.
 */
package com.dradenor.communication.core;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

public class ServiceUtil
{


    public static ChangeQuickRedirect changeQuickRedirect;



    public static boolean isServiceRunning(Context context, Class<?> cls) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context,cls},null,changeQuickRedirect,true,46376,new Class[]{Context.class,Class.class},Boolean.TYPE);        if(proxyResult.isSupported)
        {
            return(Boolean)proxyResult.result;
        }
        // Looks up the system ActivityManager; if it is unavailable the result is false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager == null) {
            return false;
        }
        // Integer.MAX_VALUE removes the cap on the list; the first entry whose class name matches
        // exactly ends the search with true.
        Iterator<RunningServiceInfo> it = activityManager.getRunningServices(Integer.MAX_VALUE).iterator();
        while (it.hasNext()) {
            if (cls.getName().equals(it.next().service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
