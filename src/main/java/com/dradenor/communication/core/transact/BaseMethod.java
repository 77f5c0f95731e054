/*
 * Base class for named cross-process operations: subclasses implement receiverFromClient for the
 * receiving side, and the static transferServer helpers send a Bundle through IPCInvoker under the
 * subclass's method id. transfer wraps receiverFromClient, and it either rethrows a failure or
 * returns null.
 */
package com.dradenor.communication.core.transact;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.BinderThread;

import com.baidu.homework.base.BaseAppManager;
import com.dradenor.communication.core.connect.IPCInvoker;

public abstract class BaseMethod implements IMethod{
    @Override
    public Bundle transfer(Bundle from) {
        try {
            return receiverFromClient(from);
        } catch (Exception e) {
            // The exception is rethrown with its stack trace text only when isQaOrDebug is true.
            // Otherwise the caller gets null and must handle a null reply.
            if (BaseAppManager.isQaOrDebug()) {
                throw new RuntimeException("多进程异常 " + Log.getStackTraceString(e));
            } else {
                return null;
            }
        }
    }

    @BinderThread
    public abstract Bundle receiverFromClient(Bundle from);

    @Override
    public void check() {
    }

    public static Bundle transferServer(Class<? extends BaseMethod> cls) {
        return IPCInvoker.getInstance().transfer(MethodInvoker.getMethodId(cls));
    }

    public static Bundle transferServer(Class<? extends BaseMethod> cls, Bundle data) {
        return IPCInvoker.getInstance().transfer(MethodInvoker.getMethodId(cls), data);
    }
}
