/*
 * Ties a Java object to a native engine instance. The static initializer loads native libraries,
 * choosing the engine library from two ZmsUtils flags, then sets has_loaded_so. Each constructor
 * calls a native attach, with or without a ZmsRunningEvent callback. finalize calls the native
 * detach, so the native side lives as long as the Java object until garbage collection. The Java
 * code only ever assigns 0 to native_resources.
 */
package com.dradenor.zms;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.utils.ZmsUtils;

import java.util.Objects;

public class ZmsObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final long native_resources; // 本地资源

    static {
        // The flags are read once, when the class is initialized, and this also happens when a
        // subclass such as ZmsSdk is first used. They must be set before that point, because
        // changing them later does not switch the loaded library.
        if (ZmsUtils.use_player_branch || ZmsUtils.playback_use_new_branch_player) {
            System.loadLibrary("zms_engine_jni");
            ZmsUtils.printLog("SDK_USE:old ==zms_engine_jni");
            Log.d("SDK_USE", "SDK_USE:old ==zms_engine_jni");
        } else {
            System.loadLibrary("zms_engine_jni_new");
            ZmsUtils.printLog("SDK_USE:new ==zms_engine_jni_new");
            Log.d("SDK_USE", "SDK_USE:new ==zms_engine_jni_new");
        }
        System.loadLibrary("liteavsdk");
        ZmsUtils.has_loaded_so = true;
    }

    // 调用zmsEngineAttach
    public ZmsObject() {
        native_resources = 0l;
        zmsEngineAttach();
    }

    // 调用zmsEngineDetach
    @Override
    public void finalize() {
        // A supported PatchProxy result skips the detach.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zmsEngineDetach();
    }

    native private void zmsEngineAttach();

    native private void zmsEngineDetach();

    // 调用zmsEngineAttach(callback)
    public ZmsObject(ZmsRunningEvent callback) {
        native_resources = 0l;
        zmsEngineAttach(callback);
    }

    public String getClassName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81972, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = this.getClass().getSimpleName();
        // getSimpleName is empty for anonymous classes, so the superclass name is used instead.
        // For example, new ZmsObject(){} reports "ZmsObject".
        if (result.isEmpty()) {
            result = Objects.requireNonNull(this.getClass().getSuperclass()).getSimpleName();
        }
        return result;
    }

    public void printStackTrace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The frames come from the calling thread, including getStackTrace itself. Each frame is
        // logged separately through ZmsUtils.printLog.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : elements) {
            ZmsUtils.printLog("StackTrace" + element.toString());
        }
    }

    native private void zmsEngineAttach(ZmsRunningEvent callback);


}
