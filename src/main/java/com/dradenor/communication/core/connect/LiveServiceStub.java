/*
 * Binder stub that serves IProcessService calls by passing non-empty method ids to its
 * MethodInvoker. Null or empty ids are logged and rejected. The check method then returns with no
 * effect, and transfer returns an empty Bundle.
 */
package com.dradenor.communication.core.connect;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dradenor.communication.IProcessService;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.MethodInvoker;

public class LiveServiceStub extends IProcessService.Stub {

    /**
     * One invoker per stub instance, so each subclass singleton has its own.
     */
    private MethodInvoker mInvoker = new MethodInvoker();
    private static final String TAG = "YKProcess_stub";

    @Override
    public void check(String methodId) throws RemoteException {
        if (TextUtils.isEmpty(methodId)) {
            YKPocess.L.e(TAG, "check call empty ");
            return;
        }
        mInvoker.check(methodId);
    }

    @Override
    public Bundle transfer(String methodId, Bundle bundle) throws RemoteException {
        if (TextUtils.isEmpty(methodId)) {
            YKPocess.L.e(TAG, "transfer1 call illegal ");
            return new Bundle();
        }
        return mInvoker.transfer(methodId, bundle);
    }
}
