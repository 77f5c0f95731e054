/*
 * Carries the VPN service's callbacks across processes by hand-written Binder marshalling.
 * asInterface turns an IBinder into the stub itself when the binder lives in the same process,
 * otherwise into a Proxy. Each Proxy method opens a Parcel with the interface token, writes its
 * arguments and sends them under its code. The stub's onTransact checks the token, reads the
 * arguments back in the same order, calls the same method on the implementation and writes an
 * empty success reply.
 */
package com.android.linkboost.multi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract of the callbacks that the VPN service sends to AccVpnClient (success, failure, node, network
 * state, VPN status, log info, traffic data and summary events). Codes 1 to 8 follow the method order; stub and proxy use the
 * same numbers and argument order.
 */
public interface VpnServiceCallback extends IInterface {
    /**
     * Written first by every proxy call and checked by enforceInterface. queryLocalInterface also
     * looks up the local stub by this token, so both sides must use the same string.
     */
    String DESCRIPTOR = "com.android.linkboost.multi.IVpnServiceCallback";

    void onAccSuccess(List<String> whiteList, String profileId, String accIp, int accPort) throws RemoteException;

    void onAccFail(List<String> whiteList, int errorCode, String errorMsg) throws RemoteException;

    void onAccNodeSet(String ip) throws RemoteException;

    void onNetworkStateChanged(int typeId, boolean enable, String ifName) throws RemoteException;

    void onVpnStatusChanged(int status, int errorCode, String errorMsg) throws RemoteException;

    void onLogInfoUpdate(String path, String status) throws RemoteException;

    void onAccDataUpdate(long timestamp, long flowStatsPeriod, List<PathDetail> pathDetails) throws RemoteException;

    /** An event of the service for the summary report. */
    void onAccEvent(int event, String msg) throws RemoteException;

    abstract class VpnServiceCallbackStub extends Binder implements VpnServiceCallback {
        /**
         * Stub and proxy share these codes, and renumbering only one side sends calls to the wrong
         * method. They start at 1, which is Binder's first code for user calls.
         */
        static final int ON_ACC_SUCCESS = 1;
        static final int ON_ACC_FAIL = 2;
        static final int ON_ACC_NODE_SET = 3;
        static final int ON_NETWORK_STATE_CHANGED = 4;
        static final int ON_VPN_STATUS_CHANGED = 5;
        static final int ON_LOG_INFO_UPDATE = 6;
        static final int ON_ACC_DATA_UPDATE = 7;
        static final int ON_ACC_EVENT = 8;

        public VpnServiceCallbackStub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it and asInterface skips the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object in the same process, otherwise a proxy; null gives null. */
        public static VpnServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof VpnServiceCallback) {
                return (VpnServiceCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The framework asks for the descriptor with this code; the answer is given
                // without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case ON_ACC_SUCCESS:
                    // enforceInterface throws SecurityException when the caller's token differs,
                    // so such a call never reaches the method.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in the proxy's write order: first the string list, then profileId,
                    // accIp and accPort.
                    onAccSuccess(data.createStringArrayList(), data.readString(), data.readString(), data.readInt());
                    break;
                case ON_ACC_FAIL:
                    data.enforceInterface(DESCRIPTOR);
                    onAccFail(data.createStringArrayList(), data.readInt(), data.readString());
                    break;
                case ON_ACC_NODE_SET:
                    data.enforceInterface(DESCRIPTOR);
                    onAccNodeSet(data.readString());
                    break;
                case ON_NETWORK_STATE_CHANGED:
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean arrives as an int, and any non-zero value reads as true; the
                    // proxy writes 1 or 0.
                    onNetworkStateChanged(data.readInt(), data.readInt() != 0, data.readString());
                    break;
                case ON_VPN_STATUS_CHANGED:
                    data.enforceInterface(DESCRIPTOR);
                    onVpnStatusChanged(data.readInt(), data.readInt(), data.readString());
                    break;
                case ON_LOG_INFO_UPDATE:
                    data.enforceInterface(DESCRIPTOR);
                    onLogInfoUpdate(data.readString(), data.readString());
                    break;
                case ON_ACC_DATA_UPDATE:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilds each element with PathDetail.CREATOR. A list that the proxy wrote
                    // as null comes back as null.
                    onAccDataUpdate(data.readLong(), data.readLong(), data.createTypedArrayList(PathDetail.CREATOR));
                    break;
                case ON_ACC_EVENT:
                    data.enforceInterface(DESCRIPTOR);
                    onAccEvent(data.readInt(), data.readString());
                    break;
                default:
                    // Binder handles its own framework codes here and returns false for unknown
                    // ones; either way the reply write below is skipped.
                    return super.onTransact(code, data, reply, flags);
            }
            // Written only after the callback returned normally. The proxy's readException reads
            // this header and returns without throwing.
            reply.writeNoException();
            return true;
        }

        /** Client side of the callback: each call writes the token and arguments and waits for the reply. */
        static class Proxy implements VpnServiceCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this, so two proxies of the same binder compare
                // equal through asBinder().
                return remote;
            }

            /**
             * Sends one blocking two-way call (flags 0) and rethrows any exception that the
             * receiver wrote into the reply. Both parcels are recycled in finally, even when
             * transact or readException throws, so a caller must not use data after this call.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onAccSuccess(List<String> whiteList, String profileId, String accIp, int accPort) throws RemoteException {
                Parcel data = start();
                // A null list is allowed; the stub's createStringArrayList reads it back as null.
                data.writeStringList(whiteList);
                data.writeString(profileId);
                data.writeString(accIp);
                data.writeInt(accPort);
                call(ON_ACC_SUCCESS, data);
            }

            @Override
            public void onAccFail(List<String> whiteList, int errorCode, String errorMsg) throws RemoteException {
                Parcel data = start();
                data.writeStringList(whiteList);
                data.writeInt(errorCode);
                data.writeString(errorMsg);
                call(ON_ACC_FAIL, data);
            }

            @Override
            public void onAccNodeSet(String ip) throws RemoteException {
                Parcel data = start();
                data.writeString(ip);
                call(ON_ACC_NODE_SET, data);
            }

            @Override
            public void onNetworkStateChanged(int typeId, boolean enable, String ifName) throws RemoteException {
                Parcel data = start();
                data.writeInt(typeId);
                // Encoded as 1 or 0 because the stub reads an int and compares it with zero.
                data.writeInt(enable ? 1 : 0);
                data.writeString(ifName);
                call(ON_NETWORK_STATE_CHANGED, data);
            }

            @Override
            public void onVpnStatusChanged(int status, int errorCode, String errorMsg) throws RemoteException {
                Parcel data = start();
                data.writeInt(status);
                data.writeInt(errorCode);
                data.writeString(errorMsg);
                call(ON_VPN_STATUS_CHANGED, data);
            }

            @Override
            public void onLogInfoUpdate(String path, String status) throws RemoteException {
                Parcel data = start();
                data.writeString(path);
                data.writeString(status);
                call(ON_LOG_INFO_UPDATE, data);
            }

            @Override
            public void onAccDataUpdate(long timestamp, long flowStatsPeriod, List<PathDetail> pathDetails) throws RemoteException {
                Parcel data = start();
                data.writeLong(timestamp);
                data.writeLong(flowStatsPeriod);
                // Writes the count, then for each element a presence marker and its writeToParcel
                // output, the layout that the stub's createTypedArrayList expects.
                data.writeTypedList(pathDetails);
                call(ON_ACC_DATA_UPDATE, data);
            }

            @Override
            public void onAccEvent(int event, String msg) throws RemoteException {
                Parcel data = start();
                data.writeInt(event);
                data.writeString(msg);
                call(ON_ACC_EVENT, data);
            }
        }
    }
}
