package com.baidu.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    public static abstract class Stub extends Binder implements DeviceIdService {
		/**
		 * Converts binder to DeviceIdService.
		 * If the binder is in the same process, the local implementation is returned.
		 * Otherwise, Proxy2 is returned.
		 * @param binder
		 * @return The DeviceIdService or null if the binder is null
		 */
		public static DeviceIdService asInterface(IBinder binder) {
			// A null binder gives null instead of a proxy.
			if (binder == null)
				return null;
			// A binder in this process returns its local object, which skips the Parcel round
			// trip. This descriptor must match the token written in getDeviceId.
			IInterface iInterface = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
			if (iInterface != null && iInterface instanceof DeviceIdService)
				return (DeviceIdService) iInterface;
			return new Proxy2(binder);
		}
		
		/**
		 * Remote-side Proxy for IDeviceIdService implementation.
		 */
		public static class Proxy2 implements DeviceIdService {
			public IBinder remote;
			public Proxy2(IBinder remote) {
				this.remote = remote;
			}
			@Override
			public String getDeviceId() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
					remote.transact(1, data, reply, 0);
					// Rethrows an exception reported by the remote side before the result is read.
					reply.readException();
					return reply.readString();
				} finally {
					// Both parcels go back to the pool whether the call succeeds or throws.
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
	
	public String getDeviceId() throws RemoteException;
}
