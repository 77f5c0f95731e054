/*
 * Binder interface, under the descriptor "com.android.linkboost.multi.IVpnServiceInterface", for
 * registering and unregistering a VpnServiceCallback and for activate and deactivate calls that
 * each send a boolean and an int and get a boolean back. The stub on the service side maps codes 1
 * to 4 onto registerCallback, unregisterCallback, deactivate and activate, and the proxy on the
 * client side sends the same codes. Booleans travel as ints, written as 1 or 0 and read back with
 * any non-zero value meaning true. Both sides must keep the argument order: boolean first, then
 * int.
 */
package com.android.linkboost.multi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VpnServiceInterface extends IInterface {
    void registerCallback(VpnServiceCallback callback) throws RemoteException;

    void unregisterCallback(VpnServiceCallback callback) throws RemoteException;

    boolean activate(boolean debug, int vpnColor) throws RemoteException;

    boolean deactivate(boolean debug, int vpnColor) throws RemoteException;

    public static abstract class VpnServiceInterfaceStub extends Binder implements com.android.linkboost.multi.VpnServiceInterface {
        public VpnServiceInterfaceStub() {
            this.attachInterface(this, "com.android.linkboost.multi.IVpnServiceInterface");
        }

        /**
         * Returns null for a null binder, the local object when it lives in this process under the
         * same descriptor, and otherwise a new proxy.
         */
        public static VpnServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.android.linkboost.multi.IVpnServiceInterface");
                if (iin != null && iin instanceof VpnServiceInterface) {
                    return (VpnServiceInterface) iin;
                } else {
                    return new VpnServiceInterfaceProxy(obj);
                }
            }
        }

        /**
         * Reads the static fallback field of the proxy class; each proxy method uses it when
         * transact returns false.
         */
        public static VpnServiceInterface getDefaultImpl() {
            return VpnServiceInterface.VpnServiceInterfaceStub.VpnServiceInterfaceProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.android.linkboost.multi.IVpnServiceInterface";
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    // The callback binder is converted back to a VpnServiceCallback before the
                    // implementation sees it.
                    this.registerCallback(VpnServiceCallback.VpnServiceCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    this.unregisterCallback(VpnServiceCallback.VpnServiceCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Code 3 is deactivate and code 4 is activate; the proxy methods send the same
                // numbers, so changing one side alone would call the wrong method.
                case 3:
                    data.enforceInterface(descriptor);
                    // The first int is the flag and the second the int argument, in the order the
                    // proxy wrote them; data 1 then 5 calls deactivate(true, 5).
                    boolean _result2 = data.readInt() != 0;
                    int _arg1 = data.readInt();
                    _result2 = this.deactivate(_result2, _arg1);
                    reply.writeNoException();
                    // The result follows writeNoException, so the proxy reads the exception header
                    // first and then this int.
                    reply.writeInt(_result2 ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    boolean _result = data.readInt() != 0;
                    int _arg0 = data.readInt();
                    _result = this.activate(_result, _arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                // Replies with the descriptor so a client can ask which interface this binder
                // implements.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class VpnServiceInterfaceProxy implements VpnServiceInterface {
            public IBinder remote;
            /**
             * When set, it receives any call whose transact returns false.
             */
            public static VpnServiceInterface defaultImpl;

            public VpnServiceInterfaceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerCallback(VpnServiceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.android.linkboost.multi.IVpnServiceInterface");
                    // A null callback is written as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    if (!_status && VpnServiceInterfaceStub.getDefaultImpl() != null) {
                        VpnServiceInterfaceStub.getDefaultImpl().registerCallback(callback);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void unregisterCallback(VpnServiceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.android.linkboost.multi.IVpnServiceInterface");
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.remote.transact(2, _data, _reply, 0);
                    if (!_status && VpnServiceInterfaceStub.getDefaultImpl() != null) {
                        VpnServiceInterfaceStub.getDefaultImpl().unregisterCallback(callback);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public boolean deactivate(boolean isActivateCellular, int accMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.android.linkboost.multi.IVpnServiceInterface");
                    // The boolean goes first and the int second, the order case 3 in onTransact
                    // reads them.
                    _data.writeInt(isActivateCellular ? 1 : 0);
                    _data.writeInt(accMode);
                    boolean _status = this.remote.transact(3, _data, _reply, 0);
                    // With a fallback set, the result comes from it and the reply parcel is never
                    // read.
                    if (!_status && VpnServiceInterfaceStub.getDefaultImpl() != null) {
                        _result = VpnServiceInterfaceStub.getDefaultImpl().deactivate(isActivateCellular, accMode);
                        return _result;
                    }

                    _reply.readException();
                    // Any non-zero int counts as true; the stub writes 1 or 0.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean activate(boolean isActivateCellular, int accMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.android.linkboost.multi.IVpnServiceInterface");
                    _data.writeInt(isActivateCellular ? 1 : 0);
                    _data.writeInt(accMode);
                    // Sends code 4, which onTransact maps to activate.
                    boolean _status = this.remote.transact(4, _data, _reply, 0);
                    if (!_status && VpnServiceInterfaceStub.getDefaultImpl() != null) {
                        _result = VpnServiceInterfaceStub.getDefaultImpl().activate(isActivateCellular, accMode);
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    // Recycled in finally, so both parcels are released on the early return and
                    // when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
