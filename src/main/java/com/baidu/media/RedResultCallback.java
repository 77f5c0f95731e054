/*
 * Defines a one-method Binder callback that carries a single string result between processes. Stub
 * is the receiving side: it registers the interface descriptor, answers descriptor queries, and
 * turns transaction code 1 into an onResult call, so a subclass only has to implement onResult.
 */
package com.baidu.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface RedResultCallback extends IInterface {
    void onResult(String str) throws RemoteException;

    abstract class Stub extends Binder implements RedResultCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            attachInterface(this, "com.syronix.iot.pad.red.client.IRedServiceResultCallback");
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 31810, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Code 1 is the only transaction handled here; other codes besides the descriptor
            // query fall through to Binder's default handling.
            if (code != 1) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.syronix.iot.pad.red.client.IRedServiceResultCallback");
                return true;
            }
            // Rejects a parcel whose interface token differs from this descriptor before the
            // string is read.
            data.enforceInterface("com.syronix.iot.pad.red.client.IRedServiceResultCallback");
            onResult(data.readString());
            reply.writeNoException();
            return true;
        }
    }
}
