/*
 * Client-side proxy that marshals each RequestBinder call into a Parcel and sends it to the remote
 * binder. Every call first writes the interface token, then its arguments in a fixed order that
 * the service must read back identically. Codes 1 and 4 use flag 1 (one-way) with no reply Parcel,
 * so they return without waiting or seeing remote errors. Codes 2 and 3 block for a reply and
 * rethrow any exception the service reported. Parcels are always recycled in finally, even when
 * the transaction throws.
 */
package com.valralio.ipc.iap;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;

class RequestBinderProxy implements RequestBinder {
    private IBinder binder;
    
    RequestBinderProxy(IBinder remote) {
      this.binder = remote;
    }
    
    public IBinder asBinder() {
      return this.binder;
    }
    
    public void requestHandShake(String packageName, ResultHandShake resultHandShake, String publicKey, ApiConfigData configData) throws RemoteException {
      Parcel parcel = Parcel.obtain();
      try {
        parcel.writeInterfaceToken("com.valralio.ipc.iap.RequestBinder");
        parcel.writeString(packageName);
        // A null callback is sent as a null binder rather than skipped, so the argument order
        // stays fixed.
        parcel.writeStrongBinder(resultHandShake != null ? resultHandShake.asBinder() : null);
        parcel.writeString(publicKey);
        // A leading int marks presence: 1 is followed by the config fields, 0 means null.
        if (configData != null) {
          parcel.writeInt(1);
          configData.writeToParcel(parcel, 0);
        } else {
          parcel.writeInt(0);
        } 
        // One-way transaction code 1; results come back later through the handshake callback.
        this.binder.transact(1, parcel, null, 1);
        return;
      } finally {
        parcel.recycle();
      } 
    }
    
    public String getUniqueId(String packageName) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.valralio.ipc.iap.RequestBinder");
        data.writeString(packageName);
        this.binder.transact(2, data, reply, 0);
        // Rethrows any exception the service wrote before the result is read.
        reply.readException();
        return reply.readString();
      } finally {
        reply.recycle();
        data.recycle();
      } 
    }
    
    public Intent makeIntent(String packageName, ResultIap resultIap, String request) throws RemoteException {
      Intent intent;
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.valralio.ipc.iap.RequestBinder");
        data.writeString(packageName);
        data.writeStrongBinder(resultIap != null ? resultIap.asBinder() : null);
        data.writeString(request);
        this.binder.transact(3, data, reply, 0);
        reply.readException();
        intent = null;
        // A nonzero int means an Intent follows in the reply; otherwise null is returned.
        if (reply.readInt() != 0)
          intent = Intent.CREATOR.createFromParcel(reply); 
        return intent;
      } finally {
        reply.recycle();
        data.recycle();
      } 
    }
    
    public void requestCommand(String packageName, ResultIap resultIap, String command, String arguments) throws RemoteException {
      Parcel parcel = Parcel.obtain();
      try {
        parcel.writeInterfaceToken("com.valralio.ipc.iap.RequestBinder");
        parcel.writeString(packageName);
        parcel.writeStrongBinder(resultIap != null ? resultIap.asBinder() : null);
        parcel.writeString(command);
        parcel.writeString(arguments);
        // One-way code 4; the outcome is delivered asynchronously through resultIap.
        this.binder.transact(4, parcel, null, 1);
        return;
      } finally {
        parcel.recycle();
      } 
    }
}
