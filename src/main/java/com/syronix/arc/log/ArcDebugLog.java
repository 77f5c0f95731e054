/*
 * Wraps android.util.Log so that each level writes to Logcat only when
 * BaseAppManager.isQaOrDebug() is true and the NATIVE_LOG switch is on; otherwise the call does
 * nothing. Every method first hands its arguments to PatchProxy and returns early when that
 * reports the call as supported.
 */
package com.syronix.arc.log;

import android.util.Log;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @ClassName ArcDebugLog
 * @Description: 查看Logcat
 */
public class ArcDebugLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Debug level; the other methods differ only in which Log method they call after the same two
     * checks.
     */
    public static void d(String tag,String msg){
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 22360, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both conditions are read on every call, so a new value of NATIVE_LOG applies to the next
        // message.
        if(BaseAppManager.isQaOrDebug()&&NATIVE_LOG){
            Log.d(tag,msg);
        }
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 22361, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(BaseAppManager.isQaOrDebug()&&NATIVE_LOG){
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 22358, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(BaseAppManager.isQaOrDebug()&&NATIVE_LOG){
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 22359, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(BaseAppManager.isQaOrDebug()&&NATIVE_LOG){
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 22362, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(BaseAppManager.isQaOrDebug()&&NATIVE_LOG){
            Log.w(tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 22363, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(BaseAppManager.isQaOrDebug()&&NATIVE_LOG){
            // Log.wtf is gated the same way, so when isQaOrDebug is false even this level writes
            // nothing.
            Log.wtf(tag, msg);
        }
    }


    /**
     * 日志输出开关
     */
    private static boolean NATIVE_LOG = true;
}
