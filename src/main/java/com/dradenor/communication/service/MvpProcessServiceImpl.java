/*
 * Exposes live-process control through IMvpLiveProcess under an ARouter path, forwarding each
 * query and command to a static method of YKPocess. Each method first offers the call to the
 * PatchProxy redirect, boxing a boolean argument as a Byte of 1 or 0, and runs its own body only
 * when the redirect does not report isSupported. init does nothing, so the instance needs no setup
 * before use.
 */
package com.dradenor.communication.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.dradenor.communication.core.YKPocess;

@Route(path = "/processlive/service/mvplive/process")
public class MvpProcessServiceImpl implements IMvpLiveProcess {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否是直播进程
     */
    @Override
    public boolean isLiveProcess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46477, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return YKPocess.isLiveProcess();
    }

    @Override
    public void startLiveProcess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YKPocess.startLiveProcess();
    }

    @Override
    public void stopLiveProcess(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46479, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches make the same no-argument stop call, so the value of enable does not
        // change the outcome here.
        if (enable) {
            YKPocess.stopLiveProcess();
        } else {
            YKPocess.stopLiveProcess();
        }
    }

    @Override
    public void setIsOpenMulProcess(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46480, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        YKPocess.setIsOpenMulProcess(isOpen);
    }

    @Override
    public void init(Context context) {
    }
}
