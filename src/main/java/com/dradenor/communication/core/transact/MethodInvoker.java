/*
 * Receives calls on the serving side of the IProcessService binder and dispatches them by method
 * id, which is the simple class name of a BaseMethod subclass. Handlers live in a static
 * concurrent map that starts with three built-in methods and grows through registerMethod. Ids
 * missing from the map fall back to a lookup through IProcessActionFindService from
 * ServiceLocator2. check and transfer use the same lookup, and only the handler they call differs.
 */
package com.dradenor.communication.core.transact;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.BinderThread;

import com.baidu.media.ServiceLocator2;
import com.syronix.airclass.services.in.mvp.IProcessActionFindService;
import com.dradenor.communication.IProcessService;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.impl.MonitorLiveActivity;
import com.dradenor.communication.core.transact.impl.MtdGetInitLiveProcessTime;
import com.dradenor.communication.core.transact.impl.NormalExitLive;

import java.util.concurrent.ConcurrentHashMap;

public class MethodInvoker extends IProcessService.Stub {

    private static final String TAG = "MethodInvoker";

    /**
     * Keyed by getMethodId. A concurrent map lets registerMethod and binder-thread lookups run at
     * the same time.
     */
    private static ConcurrentHashMap<String, IMethod> mMap = new ConcurrentHashMap<>();

    static {
        mMap.put(getMethodId(MtdGetInitLiveProcessTime.class), new MtdGetInitLiveProcessTime());
        mMap.put(getMethodId(MonitorLiveActivity.class), new MonitorLiveActivity());
        mMap.put(getMethodId(NormalExitLive.class), new NormalExitLive());
    }

    /**
     * Ids are simple names, so two handler classes with the same simple name in different packages
     * share one id. A null class yields the empty string.
     */
    public static String getMethodId(Class<? extends BaseMethod> cls) {
        if (cls == null) {
            return "";
        }
        return cls.getSimpleName();
    }

    public static void registerMethod(BaseMethod method) {
        if (method == null) {
            return;
        }

        String key = getMethodId(method.getClass());
        YKPocess.L.e(TAG,"registerMethod methodId: " + key + " method " + getMethodId(method.getClass()));
        // A later registration with the same id replaces the earlier handler, the preloaded ones
        // included.
        mMap.put(getMethodId(method.getClass()), method);
    }

    @Override
    public void check(String methodId) throws RemoteException {
        IMethod method = mMap.get(methodId);
        if(method == null){
            // The fallback result is not stored in mMap, so the lookup repeats on every call for
            // that id. The cast throws if the found object is not an IMethod.
            Object object = ServiceLocator2.getInstance().getService(IProcessActionFindService.class).findProcessAction(methodId);
            if(object != null){
                method = (IMethod) object;
            }
        }
        if (method != null) {
            method.check();
        }
    }

    @BinderThread
    @Override
    public Bundle transfer(String methodId, Bundle from) throws RemoteException {
        IMethod method = mMap.get(methodId);
        if(method == null){
            Object object = ServiceLocator2.getInstance().getService(IProcessActionFindService.class).findProcessAction(methodId);
            if(object != null){
                method = (IMethod) object;
            }
        }
        if (method != null) {
            return method.transfer(from);
        } else {
            // Unknown ids get an empty Bundle. A known handler that fails outside QA/debug returns
            // null instead.
            return new Bundle();
        }
    }
}
