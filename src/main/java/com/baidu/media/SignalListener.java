/*
 * Base for signal listeners that forwards each connection and message event to SignalBase. Each
 * method first passes its arguments to PatchProxy.proxy with its own numeric id and returns early
 * when the call is handled there. While LiveCommonHelper.isQaOrDebug2() is true, register and
 * unregister also keep the calling instance in one static list shared by all subclasses, and
 * getAllListeners hands out that same list object.
 */
package com.baidu.media;

import androidx.annotation.CallSuper;

import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 信令监听基类；开关打开时登记所有存活的实例
 */
public abstract class SignalListener extends SignalBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * CopyOnWriteArrayList lets readers iterate a snapshot while instances register or unregister
     * on other threads.
     */
    private static List<SignalListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Returns the live list rather than a copy, so changes made through it affect registration for
     * every caller.
     */
    public static List<SignalListener> getAllListeners() {
        return listeners;
    }


    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20280, new Class[0], void.class).isSupported) {
            return;
        }
        // When the switch is off this does nothing, so an instance registered while it was on
        // stays listed until unregister runs with the switch on.
        if (!LiveCommonHelper.isQaOrDebug2()) {
            return;
        }

        listeners.remove(this);
    }

    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20279, new Class[0], void.class).isSupported) {
            return;
        }
        if (!LiveCommonHelper.isQaOrDebug2()) {
            return;
        }

        // Repeated register calls add no second entry.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
    }

    @Override
    public void onConnecting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20283, new Class[0], void.class).isSupported) {
            return;
        }
        super.onConnecting();
    }

    @Override
    public void onFailure(String message, int code, String detail, int type) {
        if (PatchProxy.proxy(new Object[]{message, Integer.valueOf(code), detail, Integer.valueOf(type)}, this, changeQuickRedirect, false, 20281,
                new Class[]{String.class, int.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onFailure(message, code, detail, type);
    }

    @Override
    public void onReconnecting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20282, new Class[0], void.class).isSupported) {
            return;
        }
        super.onReconnecting();
    }

    @Override
    public void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20284, new Class[0], void.class).isSupported) {
            return;
        }
        super.onClose();
    }

    @Override
    @CallSuper
    public void onMessage(RustSignalType type, List list) {
        if (PatchProxy.proxy(new Object[]{type, list}, this, changeQuickRedirect, false, 20286,
                new Class[]{RustSignalType.class, List.class}, void.class).isSupported) {
            return;
        }
        super.onMessage(type, list);
    }

    @Override
    public void onOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20285, new Class[0], void.class).isSupported) {
            return;
        }
        super.onOpen();
    }
}
