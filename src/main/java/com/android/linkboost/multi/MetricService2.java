/*
 * Defines a Binder interface for a metric service and its two sides. Stub is extended by a
 * service: it unpacks incoming transactions into calls on that service's own methods. Proxy2 is
 * used by a client: it packs each call into a Parcel and sends it through a remote IBinder.
 * Stub.asInterface decides which of the two a caller gets. Each method has a fixed transaction
 * code, the proxy writes arguments in the order the stub reads them, and both sides check the
 * descriptor token first. A static defaultImpl on Proxy2 takes calls the remote side reports as
 * unhandled.
 */
package com.android.linkboost.multi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method may throw RemoteException when the binder call itself fails, for example when the
 * remote process has died.
 */
public interface MetricService2 extends IInterface {
    void flush() throws RemoteException;

    String getMetric(int i) throws RemoteException;

    void registerCallback(MetricCallback metricCallback) throws RemoteException;

    void removeTag(String str) throws RemoteException;

    void reportMetric(int i, String str, boolean z) throws RemoteException;

    void reset() throws RemoteException;

    void setMetricMode(int i) throws RemoteException;

    void startMetric(int i) throws RemoteException;

    void stopMetric(int i) throws RemoteException;

    void unregisterCallback(MetricCallback metricCallback) throws RemoteException;

    /**
     * Service-side base class: a subclass supplies the MetricService2 methods, and onTransact
     * routes binder traffic to them.
     */
    public static abstract class Stub extends Binder implements MetricService2 {
        /**
         * Token that every proxy call writes and that onTransact checks with enforceInterface;
         * both sides must use this exact string or enforceInterface throws a SecurityException.
         */
        private static final String DESCRIPTOR = "com.android.linkboost.multi.IMetricServiceInterface";
        /**
         * Codes 1 through 10 pair each proxy method with one onTransact branch, so renumbering
         * only one side routes calls to the wrong method.
         */
        static final int TRANSACTION_flush = 5;
        static final int TRANSACTION_getMetric = 10;
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_removeTag = 7;
        static final int TRANSACTION_reportMetric = 8;
        static final int TRANSACTION_reset = 6;
        static final int TRANSACTION_setMetricMode = 3;
        static final int TRANSACTION_startMetric = 4;
        static final int TRANSACTION_stopMetric = 9;
        static final int TRANSACTION_unregisterCallback = 1;

        /**
         * The local object is its own binder, so an in-process asInterface call finds it directly.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface returns
         * it for callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is a MetricService2 in this
         * process is returned as is, with no parceling. Any other binder gets a new Proxy2 on
         * every call, and no proxy is cached.
         */
        public static MetricService2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check sends an object registered under the same descriptor but of
            // another type down the remote path.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MetricService2)) {
                return new Proxy2(obj);
            }
            return (MetricService2) queryLocalInterface;
        }

        /**
         * Code 1 (unregisterCallback) and the descriptor query are tested before the switch, and
         * codes 2 to 10 go through the switch. Any other code goes to Binder.onTransact, which
         * handles the base Binder codes and otherwise returns false.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_unregisterCallback) {
                // This code asks for the interface descriptor; the reply holds only the string,
                // with no exception header and no token check.
                if (code != 1598968902) {
                    switch (code) {
                        case 2:
                            // Every branch does the same steps in order: check the token, read the
                            // arguments, call the implementation, then write the no-exception
                            // header before any result.
                            data.enforceInterface(DESCRIPTOR);
                            // The callback arrives as a raw binder and is wrapped through
                            // MetricCallback.Stub.asInterface before it is registered.
                            registerCallback(MetricCallback.Stub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_setMetricMode /*3*/:
                            data.enforceInterface(DESCRIPTOR);
                            setMetricMode(data.readInt());
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_startMetric /*4*/:
                            data.enforceInterface(DESCRIPTOR);
                            startMetric(data.readInt());
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_flush /*5*/:
                            data.enforceInterface(DESCRIPTOR);
                            flush();
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_reset /*6*/:
                            data.enforceInterface(DESCRIPTOR);
                            reset();
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_removeTag /*7*/:
                            data.enforceInterface(DESCRIPTOR);
                            removeTag(data.readString());
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_reportMetric /*8*/:
                            data.enforceInterface(DESCRIPTOR);
                            // Arguments are read as int, String, int, mirroring
                            // Proxy2.reportMetric. The flag is true for any nonzero int, so the
                            // proxy's 1 and 0 map to true and false.
                            reportMetric(data.readInt(), data.readString(), data.readInt() != 0);
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_stopMetric /*9*/:
                            data.enforceInterface(DESCRIPTOR);
                            stopMetric(data.readInt());
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_getMetric /*10*/:
                            data.enforceInterface(DESCRIPTOR);
                            // getMetric is the only method with a result. The result is written
                            // after writeNoException because the proxy calls readException before
                            // readString, and swapping the two writes would misread the reply.
                            String metric = getMetric(data.readInt());
                            reply.writeNoException();
                            reply.writeString(metric);
                            return true;
                        default:
                            return super.onTransact(code, data, reply, flags);
                    }
                } else {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            } else {
                // Same handling as registerCallback, but for code 1, which is tested outside the
                // switch.
                data.enforceInterface(DESCRIPTOR);
                unregisterCallback(MetricCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }

        /**
         * Client-side proxy. Every method obtains a request and a reply Parcel, writes the token
         * and arguments, and calls transact with flags 0, so the caller blocks until the reply
         * arrives. Both parcels are recycled in finally, even when transact or readException
         * throws.
         */
        public static class Proxy2 implements MetricService2 {
            /**
             * Shared by all proxies; when non-null, it receives any call whose transact returns
             * false, meaning the remote side did not handle that code.
             */
            public static MetricService2 defaultImpl;
            /**
             * Binder of the remote service; asBinder hands it out so callers can compare it with
             * or link to the remote object.
             */
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends the callback's binder so the service can match it against the one it
             * registered; a null callback is sent as a null binder.
             */
            public void unregisterCallback(MetricCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // A true result from transact means the remote handled the call, so
                    // readException rethrows any exception written into the reply. With false and
                    // no defaultImpl the reply is read the same way. With false and a defaultImpl,
                    // the call goes to defaultImpl instead.
                    if (this.remote.transact(Stub.TRANSACTION_unregisterCallback, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return;
                    }
                    Stub.getDefaultImpl().unregisterCallback(callback);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Sent as code 2; the callback's binder travels across so the service can call back
             * into this process.
             */
            public void registerCallback(MetricCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (this.remote.transact(Stub.TRANSACTION_registerCallback, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return;
                    }
                    Stub.getDefaultImpl().registerCallback(callback);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * The mode int is passed through unchanged; this side checks no range.
             */
            public void setMetricMode(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    if (this.remote.transact(Stub.TRANSACTION_setMetricMode, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().setMetricMode(i);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * startMetric and stopMetric (code 9) carry only the metric id int after the token.
             */
            public void startMetric(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    if (this.remote.transact(Stub.TRANSACTION_startMetric, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().startMetric(i);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * flush and reset carry no arguments, only the token.
             */
            public void flush() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    if (this.remote.transact(Stub.TRANSACTION_flush, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().flush();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void reset() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    if (this.remote.transact(Stub.TRANSACTION_reset, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().reset();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * A null tag is written as a null string, and the stub's readString gives null back.
             */
            public void removeTag(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(str);
                    if (this.remote.transact(Stub.TRANSACTION_removeTag, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().removeTag(str);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Writes id, tag and flag in the exact order the stub reads them.
             */
            public void reportMetric(int i, String str, boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    // The boolean is encoded as 1 or 0 because the stub reads it with readInt.
                    obtain.writeInt(z ? 1 : 0);
                    if (this.remote.transact(Stub.TRANSACTION_reportMetric, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().reportMetric(i, str, z);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void stopMetric(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    if (this.remote.transact(Stub.TRANSACTION_stopMetric, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().stopMetric(i);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * The string is read from the reply only after readException returns without throwing.
             */
            public String getMetric(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    if (this.remote.transact(Stub.TRANSACTION_getMetric, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    // If the remote side did not handle code 10 and defaultImpl is set, that
                    // object's answer is returned instead.
                    return Stub.getDefaultImpl().getMetric(i);
                } finally {
                    // The finally block runs after readString has produced the return value, so
                    // recycling the reply does not lose it.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        /**
         * Exposes Proxy2.defaultImpl, the fallback every proxy method checks when transact returns
         * false.
         */
        public static MetricService2 getDefaultImpl() {
            return Proxy2.defaultImpl;
        }
    }
}
