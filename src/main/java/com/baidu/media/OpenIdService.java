/*
 * Binder interface for getting an open id from a service. asInterface returns null for a null
 * binder, returns a same-process OpenIdService as it is, and wraps any other binder in
 * OpenIdProxy. OpenIdProxy writes getOpenId's three strings into a Parcel, sends transaction 1 and
 * reads back a string.
 */
package com.baidu.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface {

    abstract class OpenIdStub extends Binder implements OpenIdService{
        public static OpenIdService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iInterface != null && iInterface instanceof OpenIdService)
                return (OpenIdService) iInterface;
            return new OpenIdProxy(binder);
        }
        public static class OpenIdProxy implements OpenIdService {
            public IBinder remote;
            public OpenIdProxy(IBinder binder) {
                remote = binder;
            }
            public String getOpenId(String packageName, String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(key);
                    data.writeString(value);
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
