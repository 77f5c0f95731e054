/*
 * Defines a Binder contract and its client side. asInterface turns an IBinder into a callable
 * RemoteRedService, which is either the local object itself or a RedServiceProxy. Each proxy call
 * writes the interface token and then its arguments into a Parcel, sends them under a fixed
 * transaction code, and reads any exception from the reply. If the remote side does not handle the
 * code and a default implementation has been set, the call goes to that implementation instead.
 * asInterface and each proxy call first let PatchProxy handle the call.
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
import com.syronix.iot.pad.red.client.model.entity.ResourceId;

/**
 * Binder interface whose stub and proxy marshal calls under the
 * "com.syronix.iot.pad.red.client.IRedService" descriptor. Both ends must agree on that
 * descriptor and on the order of the arguments.
 */
public interface RemoteRedService extends IInterface {
    /**
     * 注册监听
     * @param callback 回调
     */
    void registerListener(IServiceCallback callback) throws RemoteException;

    /**
     * Parameter order is the order the proxy writes on the wire: resource, three ints, flag,
     * fourth int, timeout, callback.
     */
    void submitResource(ResourceId resourceId, int first, int second, int third, boolean flag, int fourth, long timeout, RedResultCallback callback) throws RemoteException;

    void fetchByKey(String key, long timeout, RedResultCallback callback) throws RemoteException;

    void queryResource(ResourceId resourceId, long timeout, RedResultCallback callback) throws RemoteException;

    void sendPointData(String key, float value, int first, int second, int third, long timeout, RedResultCallback callback) throws RemoteException;

    /**
     * Like sendPointData but with two more ints, which the proxy writes after the third and before
     * the timeout.
     */
    void updateStroke(String key, float value, int first, int second, int third, int fourth, int fifth, long timeout, RedResultCallback callback) throws RemoteException;
    /**
     * Holds the static entry points for callers; the descriptor it queries must match the token
     * every proxy writes.
     */
    abstract class RedServiceStub extends Binder implements RemoteRedService {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns null for a null binder. A binder from the same process answers
         * queryLocalInterface with the real object, which is returned as is so calls skip
         * marshalling. A remote binder answers null and is wrapped in a new proxy.
         */
        public static RemoteRedService asInterface(IBinder binder) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{binder}, null, changeQuickRedirect, true, 31771, new Class[]{IBinder.class}, RemoteRedService.class);
            if (proxy.isSupported) {
                return (RemoteRedService) proxy.result;
            }
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.syronix.iot.pad.red.client.IRedService");
            return (localInterface == null || !(localInterface instanceof RemoteRedService))
                    ? new RedServiceProxy(binder)
                    : (RemoteRedService) localInterface;
        }
        /**
         * Null until something assigns RedServiceProxy.defaultImpl; while it is null, proxies
         * never fall back.
         */
        public static RemoteRedService getDefaultImpl() {
            return RedServiceProxy.defaultImpl;
        }
    /**
     * Client-side marshaller holding only the remote binder; each call obtains and recycles its
     * own parcels.
     */
    public static class RedServiceProxy implements RemoteRedService {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shared fallback for every proxy when transact returns false.
         */
        public static RemoteRedService defaultImpl;
        private IBinder remote;
        RedServiceProxy(IBinder remote) {
            this.remote = remote;
        }
        @Override
        public void sendPointData(String key, float value, int first, int second, int third, long timeout, RedResultCallback callback) throws RemoteException {
            // When PatchProxy reports the call as supported, nothing is sent.
            if (PatchProxy.proxy(new Object[]{key, new Float(value), new Integer(first), new Integer(second), new Integer(third), new Long(timeout), callback}, this, changeQuickRedirect, false, 31796, new Class[]{String.class, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, RedResultCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            // Both parcels come from the platform pool and are returned in finally, even when
            // transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The receiving side checks this token first, then reads the fields in exactly
                // this order: string, float, three ints, long, binder. Adding or reordering a
                // field here needs the same change on the other side.
                data.writeInterfaceToken("com.syronix.iot.pad.red.client.IRedService");
                data.writeString(key);
                data.writeFloat(value);
                data.writeInt(first);
                data.writeInt(second);
                data.writeInt(third);
                data.writeLong(timeout);
                // A null callback is sent as a null binder rather than skipped, so the field count
                // stays fixed.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                // transact returns false when the remote code is not handled. In that case, with a
                // default implementation set, the same arguments go to it and the reply is not
                // read. Otherwise readException rethrows an exception written by the service, if
                // there is one.
                if (this.remote.transact(23, data, reply, 0) || RedServiceStub.getDefaultImpl() == null) {
                    reply.readException();
                } else {
                    RedServiceStub.getDefaultImpl().sendPointData(key, value, first, second, third, timeout, callback);
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        /**
         * Returns the wrapped remote binder, not a new one.
         */
        @Override
        public IBinder asBinder() {
            return this.remote;
        }
        @Override
        public void queryResource(ResourceId resourceId, long timeout, RedResultCallback callback) throws RemoteException {
            if (PatchProxy.proxy(new Object[]{resourceId, new Long(timeout), callback}, this, changeQuickRedirect, false, 31788, new Class[]{ResourceId.class, Long.TYPE, RedResultCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.syronix.iot.pad.red.client.IRedService");
                // A leading 1 means a ResourceId parcel follows and a 0 means it is null, so the
                // reader knows whether to unparcel one; a null id is sent as 0 followed directly
                // by the timeout.
                if (resourceId != null) {
                    data.writeInt(1);
                    resourceId.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeLong(timeout);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                if (this.remote.transact(15, data, reply, 0) || RedServiceStub.getDefaultImpl() == null) {
                    reply.readException();
                } else {
                    RedServiceStub.getDefaultImpl().queryResource(resourceId, timeout, callback);
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        @Override
        public void registerListener(IServiceCallback callback) throws RemoteException {
            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31774, new Class[]{IServiceCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Only the token and the callback binder are sent, under code 1.
                data.writeInterfaceToken("com.syronix.iot.pad.red.client.IRedService");
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                if (this.remote.transact(1, data, reply, 0) || RedServiceStub.getDefaultImpl() == null) {
                    reply.readException();
                } else {
                    RedServiceStub.getDefaultImpl().registerListener(callback);
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void fetchByKey(String key, long timeout, RedResultCallback callback) throws RemoteException {
            if (PatchProxy.proxy(new Object[]{key, new Long(timeout), callback}, this, changeQuickRedirect, false, 31790, new Class[]{String.class, Long.TYPE, RedResultCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.syronix.iot.pad.red.client.IRedService");
                // Layout: token, key, timeout, callback binder, under code 17.
                data.writeString(key);
                data.writeLong(timeout);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                if (this.remote.transact(17, data, reply, 0) || RedServiceStub.getDefaultImpl() == null) {
                    reply.readException();
                } else {
                    RedServiceStub.getDefaultImpl().fetchByKey(key, timeout, callback);
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void submitResource(ResourceId resourceId, int first, int second, int third, boolean flag, int fourth, long timeout, RedResultCallback callback) throws RemoteException {
            // The boolean is boxed as a Byte of 1 or 0 in the PatchProxy argument list, while its
            // declared type stays Boolean.TYPE.
            if (PatchProxy.proxy(new Object[]{resourceId, new Integer(first), new Integer(second), new Integer(third), new Byte(flag ? (byte) 1 : (byte) 0), new Integer(fourth), new Long(timeout), callback}, this, changeQuickRedirect, false, 31785, new Class[]{ResourceId.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Long.TYPE, RedResultCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.syronix.iot.pad.red.client.IRedService");
                if (resourceId != null) {
                    data.writeInt(1);
                    resourceId.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeInt(first);
                data.writeInt(second);
                data.writeInt(third);
                // On the wire the flag becomes an int, so true is written as 1 and false as 0.
                data.writeInt(flag ? 1 : 0);
                data.writeInt(fourth);
                data.writeLong(timeout);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                // Sent under code 12; the fallback receives the original arguments, not the
                // parcel.
                if (this.remote.transact(12, data, reply, 0) || RedServiceStub.getDefaultImpl() == null) {
                    reply.readException();
                } else {
                    RedServiceStub.getDefaultImpl().submitResource(resourceId, first, second, third, flag, fourth, timeout, callback);
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void updateStroke(String key, float value, int first, int second, int third, int fourth, int fifth, long timeout, RedResultCallback callback) throws RemoteException {
            if (PatchProxy.proxy(new Object[]{key, new Float(value), new Integer(first), new Integer(second), new Integer(third), new Integer(fourth), new Integer(fifth), new Long(timeout), callback}, this, changeQuickRedirect, false, 31797, new Class[]{String.class, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, RedResultCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Layout: token, key, float, five ints, long, binder, in that order, under code
                // 24.
                data.writeInterfaceToken("com.syronix.iot.pad.red.client.IRedService");
                data.writeString(key);
                data.writeFloat(value);
                data.writeInt(first);
                data.writeInt(second);
                data.writeInt(third);
                data.writeInt(fourth);
                data.writeInt(fifth);
                data.writeLong(timeout);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                // Same fallback rule as the other calls: readException is skipped only when
                // transact returns false and a default implementation is set.
                if (this.remote.transact(24, data, reply, 0) || RedServiceStub.getDefaultImpl() == null) {
                    reply.readException();
                } else {
                    RedServiceStub.getDefaultImpl().updateStroke(key, value, first, second, third, fourth, fifth, timeout, callback);
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
    }
}
