package com.baidu.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder listener the red service calls with its notifications (registered through
 * {@link RemoteRedService#registerListener}). Same wire format as {@link RedResultCallback}: one
 * transaction (code 1) carrying one string; the descriptor must match the service side.
 */
public interface IServiceCallback extends IInterface {
    String DESCRIPTOR = "com.syronix.iot.pad.red.client.IRedServiceCallback";

    void onServiceMessage(String msg) throws RemoteException;

    abstract class Stub extends Binder implements IServiceCallback {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onServiceMessage(data.readString());
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}
