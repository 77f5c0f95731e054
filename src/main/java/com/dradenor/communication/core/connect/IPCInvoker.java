/*
 * Client-side singleton that forwards named method calls to a remote IProcessService once register
 * has supplied it, and that is itself an IProcessService stub. The transfer method returns null
 * while no service is registered. Otherwise it times and logs the remote call, and turns any
 * exception into a Bundle flagged with REMOTE_ERR. The check method refuses until register has
 * run, then defers to the inherited local check.
 */
package com.dradenor.communication.core.connect;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dradenor.communication.IProcessService;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.connect.performance.ProcessPerformance;

import java.io.ObjectStreamException;

public class IPCInvoker extends LiveServiceStub {

    private static final String TAG = "YKProcess_manager";
    /**
     * Null until register is called; check and transfer both test it before doing anything.
     */
    private IProcessService service;

    /**
     * 错误常量
     */
    public static final String REMOTE_ERR = "remoteException";

    private IPCInvoker() {
    }

    private static volatile IPCInvoker manager;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static IPCInvoker getInstance() {
        if (manager == null) {
            synchronized (IPCInvoker.class) {
                if (manager == null) {
                    manager = new IPCInvoker();
                }
            }
        }
        return manager;
    }

    /**
     * 防止反序列化，重复创建对象
     */
    private Object readResolve() throws ObjectStreamException {
        return getInstance();
    }

    @Override
    public void check(String reference) throws RemoteException {
        // Thrown as a RemoteException so callers handle "not ready yet" the same way as a failed
        // call.
        if (service == null) {
            throw new RemoteException("等待service初始化完成");
        }
        super.check(reference);
    }


    public void register(IProcessService service) {
        this.service = service;
        ProcessPerformance.processDoTime();
    }

    public Bundle transfer(String methodName) {
        // A fresh empty Bundle stands in for calls that carry no arguments.
        return transfer(methodName, new Bundle());
    }

    @Override
    public Bundle transfer(String methodName, Bundle bundle) {
        if (service == null) {
            YKPocess.L.e(TAG, "transfer service is null ");
            // Callers must tell this null (no service yet) apart from the REMOTE_ERR bundle (call
            // attempted but failed).
            return null;
        }
        long startTime=System.currentTimeMillis();
        try {
            Bundle result =service.transfer(methodName, bundle);
            YKPocess.L.e(TAG, "transfer methodId "+methodName+" cos time "+(System.currentTimeMillis()-startTime));
            return result;
        } catch (Exception e) {
            YKPocess.L.e(TAG,"transfer methodId "+methodName+ Log.getStackTraceString(e));
            e.printStackTrace();
            // Failure comes back as a normal Bundle, so callers check REMOTE_ERR rather than
            // catching.
            Bundle bundleErr = new Bundle();
            bundleErr.putBoolean(REMOTE_ERR, true);
            return bundleErr;
        }
    }
}
