/*
 * Binder interface with a single call, preRegister, that passes a PreRegisterCallback across
 * processes under the descriptor "com.android.linkboost.multi.IPreRegisterInterface". The stub is
 * the service side: onTransact reads code 1 and dispatches to the implementation's preRegister.
 * The proxy is the client side: it writes the descriptor and the callback's binder into a parcel
 * and sends code 1. asInterface chooses between them, returning the local object when it lives in
 * this process and a proxy otherwise.
 */
package com.android.linkboost.multi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PreRegisterInterface extends IInterface {
    void preRegister(PreRegisterCallback callback) throws RemoteException;

    public static abstract class PreRegisterInterfaceStub extends Binder implements com.android.linkboost.multi.PreRegisterInterface {
        public PreRegisterInterfaceStub() {
            this.attachInterface(this, "com.android.linkboost.multi.IPreRegisterInterface");
        }

        public static com.android.linkboost.multi.PreRegisterInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface finds an object only if attachInterface registered it in
                // this process under the same descriptor, as the constructor does.
                IInterface iin = obj.queryLocalInterface("com.android.linkboost.multi.IPreRegisterInterface");
                if (iin != null && iin instanceof com.android.linkboost.multi.PreRegisterInterface) {
                    return (com.android.linkboost.multi.PreRegisterInterface)iin;
                } else {
                    // A new proxy is created on each call; none is cached.
                    return new PreRegisterInterfaceProxy(obj);
                }
            }
        }

        public static com.android.linkboost.multi.PreRegisterInterface getDefaultImpl() {
            return PreRegisterInterfaceProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.android.linkboost.multi.IPreRegisterInterface";
            switch (code) {
                case 1:
                    // enforceInterface checks the token the proxy wrote with writeInterfaceToken,
                    // so both sides must use the same descriptor string.
                    data.enforceInterface(descriptor);
                    // The callback binder is turned back into a PreRegisterCallback before the
                    // implementation sees it.
                    this.preRegister(com.android.linkboost.multi.PreRegisterCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // This code is answered by writing the descriptor into the reply, letting a client
                // ask which interface the binder implements.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class PreRegisterInterfaceProxy implements com.android.linkboost.multi.PreRegisterInterface {
            public IBinder remote;
            /**
             * When set, it receives the call whenever transact returns false.
             */
            public static com.android.linkboost.multi.PreRegisterInterface defaultImpl;

            public PreRegisterInterfaceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void preRegister(PreRegisterCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.android.linkboost.multi.IPreRegisterInterface");
                    // A null callback is written as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    if (!_status && com.android.linkboost.multi.PreRegisterInterface.PreRegisterInterfaceStub.getDefaultImpl() != null) {
                        com.android.linkboost.multi.PreRegisterInterface.PreRegisterInterfaceStub.getDefaultImpl().preRegister(callback);
                        return;
                    }

                    // Rethrows an exception the service side wrote into the reply; after
                    // writeNoException on the stub side this does nothing.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, also on the early return and when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
