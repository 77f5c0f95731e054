/*
 * Binder interface for a pre-registration callback with two calls: onPreRegister (code 1, three
 * strings and an int) and onStatus (code 2, an int). Stub unpacks incoming transactions into these
 * methods. Proxy2 packs calls into Parcels and sends them over a remote IBinder, handing codes the
 * remote does not handle to a static defaultImpl when one is set.
 */
package com.android.linkboost.multi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PreRegisterCallback extends IInterface {
    void onPreRegister(String str, String str2, int i, String str3) throws RemoteException;

    void onStatus(int i) throws RemoteException;

    public static abstract class Stub extends Binder implements PreRegisterCallback {
        /**
         * Token both sides must match; enforceInterface rejects a call that carries any other
         * token.
         */
        private static final String DESCRIPTOR = "com.android.linkboost.multi.IPreRegisterCallback";
        static final int TRANSACTION_onPreRegister = 1;
        static final int TRANSACTION_onStatus = 2;

        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, an in-process PreRegisterCallback is returned as is, and
         * anything else is wrapped in a new Proxy2.
         */
        public static PreRegisterCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof PreRegisterCallback)) {
                return new Proxy2(obj);
            }
            return (PreRegisterCallback) queryLocalInterface;
        }

        /**
         * Code 1 goes to onPreRegister and code 2 to onStatus. The descriptor query code returns
         * DESCRIPTOR, and any other code falls back to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                onStatus(data.readInt());
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // Arguments are read in the order str, str2, i, str3, matching Proxy2.onPreRegister;
            // changing the order on one side alone shifts the values into the wrong parameters.
            onPreRegister(data.readString(), data.readString(), data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }

        /**
         * Client-side proxy; both methods block on transact with flags 0 and recycle their two
         * Parcels in finally.
         */
        public static class Proxy2 implements PreRegisterCallback {
            public static PreRegisterCallback defaultImpl;
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onPreRegister(String str, String str2, int i, String str3) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeInt(i);
                    obtain.writeString(str3);
                    // When transact returns false and defaultImpl is set, the call goes to
                    // defaultImpl; otherwise readException rethrows any exception the remote side
                    // wrote.
                    if (this.remote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onPreRegister(str, str2, i, str3);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void onStatus(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    if (this.remote.transact(2, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onStatus(i);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        /**
         * Fallback that the proxy methods use when the remote side does not handle a code.
         */
        public static PreRegisterCallback getDefaultImpl() {
            return Proxy2.defaultImpl;
        }
    }
}
