/*
 * Splits one Binder interface into two halves: Stub, extended by the receiving object, decodes
 * each numbered transaction from a Parcel and dispatches it to the matching method; Proxy, handed
 * to callers in another process, encodes the arguments in the same order, sends the code with a
 * blocking transact and decodes the reply. Both halves must agree on DESCRIPTOR, on each method's
 * code and on the order and type of every argument and result, so any change to one of these has
 * to be made on both sides together.
 */
package com.android.linkboost.multi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract between the measure service and its client (MeasureClient): the service reports measurement
 * results (RTT, start/stop suggestions, detect server, no policy, log info) and asks the client about the VPN
 * (keep-alive, status, socks settings, links). Codes follow the method order starting at 1.
 */
public interface MetricCallback extends IInterface {
    /**
     * Written first into every request by the Proxy and checked by enforceInterface in the Stub;
     * both processes must use the same string, or every call fails that check with a
     * SecurityException.
     */
    String DESCRIPTOR = "com.android.linkboost.multi.IMetricCallback";
    /**
     * The codes are literals in onTransact and in Proxy, 1 for this method through 18 for
     * onNoPolicy; a new method needs an unused code, 19 next, added on both sides.
     */
    void onRttChanged(int avgRtt, int maxRtt) throws RemoteException;
    void onAccException(int status, String reason) throws RemoteException;
    /**
     * Boolean results travel as an int, 1 for true and 0 for false, and the Proxy reads any
     * nonzero value as true.
     */
    boolean isVpnKeepAlive() throws RemoteException;
    void onStopMpAcc(int status, String ipInfo) throws RemoteException;
    boolean isPluginEnabled() throws RemoteException;
    /**
     * String results may be null: writeString and readString carry null across unchanged.
     */
    String getSocksUsername() throws RemoteException;
    int getVpnStatus2() throws RemoteException;
    boolean isSocksEnable() throws RemoteException;
    String getSocksPassword() throws RemoteException;
    int getUdpAccStatus() throws RemoteException;
    int getSocksPort() throws RemoteException;
    void onStartMpAcc(int isBlackApp) throws RemoteException;
    void onStartQos(int netType) throws RemoteException;
    int getVpnState() throws RemoteException;
    int getAccLinks() throws RemoteException;
    void onDetectServerUpdate(int status, String info, int pathTime) throws RemoteException;
    void onLogInfoUpdate(String key, String value) throws RemoteException;
    void onNoPolicy(int state) throws RemoteException;

    /**
     * Subclassed by the receiving side, which supplies all eighteen methods; the Stub adds only
     * the Binder plumbing.
     */
    abstract class Stub extends Binder implements MetricCallback {
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object in the same process, otherwise a proxy; null gives null. */
        public static MetricCallback asInterface(IBinder obj) {
            // Null in gives null out, so callers must check the result before use.
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself comes back, so calls run as direct Java method
            // calls with no parceling and exceptions propagate normally.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MetricCallback) {
                return (MetricCallback) iin;
            }
            // Otherwise calls go through a Proxy around the binder; each call of asInterface
            // creates a new Proxy.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so passing it to another process hands over this
            // object's identity.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the reserved code with which a peer asks which interface a
            // binder implements; the reply is DESCRIPTOR.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Each case checks the token, reads the arguments in the order the Proxy wrote them,
            // calls the method, then writes the no-exception header before any result, which the
            // Proxy reads back in the same order.
            switch (code) {
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates the arguments left to right: Proxy.onRttChanged(120, 300)
                    // writes 120 then 300, so avgRtt gets 120 and maxRtt 300; reading them in
                    // another order would swap the values.
                    onRttChanged(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reason string arrives as null when the caller passed null, so
                    // implementations must handle it.
                    onAccException(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    // For a call from another process the method runs on a Binder thread of this
                    // process, not its main thread, so the implementation must be safe to call
                    // concurrently.
                    boolean r = isVpnKeepAlive();
                    reply.writeNoException();
                    // true becomes 1 and false 0, matching the nonzero test in
                    // Proxy.isVpnKeepAlive.
                    reply.writeInt(r ? 1 : 0);
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    onStopMpAcc(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean r = isPluginEnabled();
                    reply.writeNoException();
                    reply.writeInt(r ? 1 : 0);
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    String r = getSocksUsername();
                    reply.writeNoException();
                    // The result is written after the no-exception header because the Proxy calls
                    // readException before readString.
                    reply.writeString(r);
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    int r = getVpnStatus2();
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean r = isSocksEnable();
                    reply.writeNoException();
                    reply.writeInt(r ? 1 : 0);
                    return true;
                }
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    String r = getSocksPassword();
                    reply.writeNoException();
                    reply.writeString(r);
                    return true;
                }
                case 10: {
                    data.enforceInterface(DESCRIPTOR);
                    int r = getUdpAccStatus();
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case 11: {
                    data.enforceInterface(DESCRIPTOR);
                    int r = getSocksPort();
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case 12: {
                    data.enforceInterface(DESCRIPTOR);
                    onStartMpAcc(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 13: {
                    data.enforceInterface(DESCRIPTOR);
                    onStartQos(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 14: {
                    data.enforceInterface(DESCRIPTOR);
                    int r = getVpnState();
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case 15: {
                    data.enforceInterface(DESCRIPTOR);
                    int r = getAccLinks();
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case 16: {
                    data.enforceInterface(DESCRIPTOR);
                    // Three values in the order int, string, int; changing the signature means
                    // changing these reads and the Proxy's writes together.
                    onDetectServerUpdate(data.readInt(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 17: {
                    data.enforceInterface(DESCRIPTOR);
                    onLogInfoUpdate(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 18: {
                    data.enforceInterface(DESCRIPTOR);
                    onNoPolicy(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // Codes outside 1 to 18 go to Binder, which handles the framework's own codes and
                // returns false for unknown ones.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side implementation holding only the remote binder; each method obtains two
         * Parcels, writes the token and arguments, sends its code, checks for a remote exception
         * and recycles both Parcels in finally.
         */
        static class Proxy implements MetricCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than the Proxy, so two Proxies over the same
                // binder match through asBinder.
                return remote;
            }

            @Override
            public void onRttChanged(int avgRtt, int maxRtt) throws RemoteException {
                // obtain takes Parcels from a shared pool, which is why each must be recycled
                // exactly once.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first because the Stub's enforceInterface reads it before any
                    // argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(avgRtt);
                    data.writeInt(maxRtt);
                    // Flags 0 make the call synchronous: the calling thread blocks until the other
                    // process has run onRttChanged and filled the reply.
                    remote.transact(1, data, reply, 0);
                    // readException throws on this side an exception the remote side recorded in
                    // the reply; after writeNoException it returns normally.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact
                    // throws a RemoteException, as when the other process has died.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAccException(int status, String reason) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    // A null reason is written as null and read back as null by the Stub.
                    data.writeString(reason);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isVpnKeepAlive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The int is read inside try, before finally recycles the reply; reading after
                    // recycle would touch a Parcel already back in the pool.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStopMpAcc(int status, String ipInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    data.writeString(ipInfo);
                    // Code 4 must match case 4 in onTransact, where the int is read before the
                    // string, as written here.
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPluginEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getSocksUsername() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                    // readString returns the exact string, or null when the remote method returned
                    // null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getVpnStatus2() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(7, data, reply, 0);
                    reply.readException();
                    // Ints are returned unchanged; only the Stub's implementation defines which
                    // values occur.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSocksEnable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getSocksPassword() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getUdpAccStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSocksPort() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStartMpAcc(int isBlackApp) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // One int and nothing else; case 12 reads exactly one int.
                    data.writeInt(isBlackApp);
                    remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStartQos(int netType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(netType);
                    remote.transact(13, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getVpnState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(14, data, reply, 0);
                    reply.readException();
                    // The reply holds the no-exception header and then one int, in the order case
                    // 14 writes them.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getAccLinks() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(15, data, reply, 0);
                    reply.readException();
                    // Same reply layout as getVpnState: header, then one int from case 15.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDetectServerUpdate(int status, String info, int pathTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    data.writeString(info);
                    data.writeInt(pathTime);
                    // Code 16 must match case 16 in onTransact, which reads the three values in
                    // this write order.
                    remote.transact(16, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLogInfoUpdate(String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(value);
                    // Key and value go in that order; case 17 reads the key first, so swapping the
                    // writes would swap them on arrival.
                    remote.transact(17, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onNoPolicy(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    // 18 is the highest code in use, so the next new method takes 19 on both
                    // sides.
                    remote.transact(18, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
