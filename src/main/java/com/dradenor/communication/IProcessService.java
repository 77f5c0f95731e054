/*
 * Defines a Binder interface with two cross-process calls: transfer sends a string and an optional
 * Bundle and gets a Bundle back, and check sends a string and waits only for a possible exception.
 * Stub.asInterface turns an IBinder into either the same-process Stub or a Proxy. The Proxy writes
 * the arguments into a Parcel and calls transact, and the remote Stub.onTransact reads them in the
 * same order and calls the subclass's method. The _Parcel helpers put a 1/0 presence int before
 * each Bundle so that null travels too. Every method first asks PatchProxy and returns its result
 * instead when it reports the call as supported.
 */
package com.dradenor.communication;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 多进程 AIDL 协议
 */
public interface IProcessService extends android.os.IInterface
{
  /**
   * Token that Proxy writes first into each request and that onTransact checks with
   * enforceInterface; both processes must use the identical string or the call is rejected.
   */
  String DESCRIPTOR = "com.dradenor.communication.IProcessService";

  /** Default implementation for IProcessService. */
  public static class Default implements IProcessService
  {
    /**
     * Static redirect hook that PatchProxy.proxy reads; each nested class here has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The no-op default answers transfer with null, so its callers must accept a missing reply
     * Bundle.
     */
    @Override public Bundle transfer(String phoneRawData, Bundle cb) throws RemoteException
    {
      return null;
    }
    @Override public void check(String json) throws RemoteException
    {
    }
    @Override public android.os.IBinder asBinder()
    {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IProcessService
  {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds it
      // when the caller is in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an IProcessService interface,
     * generating a proxy if needed.
     */
    public static IProcessService asInterface(android.os.IBinder obj)
    {
      PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{obj},null,changeQuickRedirect,true,46368,new Class[]{IBinder.class},IProcessService.class);        if(proxyResult.isSupported)
      {
        return(IProcessService)proxyResult.result;
      }
      // A null binder gives a null interface rather than a Proxy around null.
      if((obj==null)){
        return null;
      }
      // In the same process the Stub itself is returned, so calls go straight to the
      // implementation without any Parcel marshalling.
      android.os.IInterface iin=obj.queryLocalInterface(DESCRIPTOR);
      if(((iin!=null)&&(iin instanceof IProcessService))){
        return((IProcessService)iin);
      }
      // In another process every call is marshalled through a new Proxy that holds the binder.
      return new IProcessService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code,android.os.Parcel data,android.os.Parcel reply,int flags) throws android.os.RemoteException
    {
      PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{code,data,reply,flags},this,changeQuickRedirect,false,46369,new Class[]{int.class,Parcel.class,Parcel.class,int.class},boolean.class);        if(proxyResult.isSupported)
      {
        return(Boolean)proxyResult.result;
      }
      java.lang.String descriptor=DESCRIPTOR;
      // The token is checked only for user call codes; system codes such as INTERFACE_TRANSACTION
      // fall outside this range and skip the check.
      if(code>=android.os.IBinder.FIRST_CALL_TRANSACTION&&code<=android.os.IBinder.LAST_CALL_TRANSACTION){
        data.enforceInterface(descriptor);
      }
      switch(code){
        // Answers the framework's descriptor query with the interface token.
        case INTERFACE_TRANSACTION:{
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_transfer:
        {
          java.lang.String _arg0;
          // Reads follow exactly the order Proxy.transfer writes: the string first, then the
          // flagged Bundle; swapping them would misread the Parcel.
          _arg0=data.readString();
          android.os.Bundle _arg1;
          _arg1=_Parcel.readTypedObject(data, android.os.Bundle.CREATOR);
          android.os.Bundle _result=this.transfer(_arg0, _arg1);
          // The no-exception header must come before the result, because Proxy calls readException
          // before it reads the Bundle.
          reply.writeNoException();
          // A null result is written as a lone 0, and the Proxy reads that back as null.
          _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          break;
        }
        case TRANSACTION_check:
        {
          java.lang.String _arg0;
          _arg0=data.readString();
          this.check(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Unknown codes go to Binder's default handling, which returns its own result instead of
          // true.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    public static class Proxy implements IProcessService
    {

      public static ChangeQuickRedirect changeQuickRedirect;


      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public android.os.Bundle transfer(java.lang.String phoneRawData, android.os.Bundle cb) throws android.os.RemoteException
      {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{phoneRawData,cb},this,changeQuickRedirect,false,46370,new Class[]{String.class,Bundle.class},Bundle.class);        if(proxyResult.isSupported)
        {
          return(Bundle)proxyResult.result;
        }
        // Both Parcels come from the pool and go back in finally, even when transact or
        // readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.Bundle _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(phoneRawData);
          _Parcel.writeTypedObject(_data, cb, 0);
          // Flags 0 makes the call synchronous, so this thread blocks until the remote onTransact
          // has written its reply.
          mRemote.transact(Stub.TRANSACTION_transfer, _data, _reply, 0);
          // Rethrows in this process an exception that the remote side recorded in the reply.
          _reply.readException();
          _result = _Parcel.readTypedObject(_reply, android.os.Bundle.CREATOR);
          return _result;
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void check(java.lang.String json) throws android.os.RemoteException
      {

        if(PatchProxy.proxy(new Object[]{json},this,changeQuickRedirect,false,46371,new Class[]{String.class},void.class).isSupported)
        {
          return;
        }
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(json);
          // Flags 0 here too, so check waits for the reply and can surface a remote exception even
          // though it returns nothing.
          mRemote.transact(Stub.TRANSACTION_check, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes shared by Proxy and onTransact: transfer is FIRST_CALL_TRANSACTION and check is one
     * above it; changing either breaks callers in the other process.
     */
    static final int TRANSACTION_transfer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_check = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

  }
  public static class _Parcel
  {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Reads the presence int: nonzero means the Creator rebuilds the object from the following
     * bytes, and 0 gives null with nothing more read.
     */
    private static <T> T readTypedObject(
            android.os.Parcel parcel,
            android.os.Parcelable.Creator<T> c) {
      PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{parcel,c},null,changeQuickRedirect,true,46372,new Class[]{Parcel.class,Parcelable.Creator.class},Object.class);      if(proxyResult.isSupported)
      {
        return(T)proxyResult.result;
      }
      if (parcel.readInt() != 0) {
        return c.createFromParcel(parcel);
      } else {
        return null;
      }
    }
    /**
     * Writes 1 and then the object, or just 0 for null; readTypedObject relies on exactly this
     * layout.
     */
    private static <T extends android.os.Parcelable> void writeTypedObject(
            android.os.Parcel parcel, T value, int parcelableFlags) {

      if(PatchProxy.proxy(new Object[]{parcel, value, parcelableFlags},null,changeQuickRedirect,true,46373,new Class[]{Parcel.class, Parcelable.class, int.class},void.class).isSupported)
      {
        return;
      }
      if (value != null) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, parcelableFlags);
      } else {
        parcel.writeInt(0);
      }
    }
  }
  public android.os.Bundle transfer(java.lang.String phoneRawData, android.os.Bundle cb) throws android.os.RemoteException;
  public void check(java.lang.String json) throws android.os.RemoteException;
}
