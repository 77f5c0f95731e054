/*
 * Client-side binder interface to a remote service that reports a device ID and whether that ID is
 * supported. Stub.asInterface either returns a local object or wraps the binder in Proxy2. Proxy2
 * turns each method call into a Parcel transaction.
 */
package com.baidu.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {

    String getDeviceId() throws RemoteException;
    boolean isSupported() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdService {

        /**
         * A null binder gives null. A local object with the matching descriptor is used directly,
         * so calls within the same process skip parceling.
         */
        public static IDeviceIdService asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if(iinterface != null && (iinterface instanceof IDeviceIdService))
                return (IDeviceIdService)iinterface;
            else
                return new Proxy2(ibinder);
        }
        /**
         * Each method writes the interface token, transacts with a fixed code, rethrows any remote
         * exception through readException, then reads the reply.
         */
        public static class Proxy2 implements IDeviceIdService {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public Proxy2(IBinder ibinder) {
                this.remote = ibinder;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Code 1 returns the ID string, and flags 0 make this a blocking two-way call.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result = false;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The boolean travels as an int, and any nonzero value reads as true.
                    if (reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }

}
