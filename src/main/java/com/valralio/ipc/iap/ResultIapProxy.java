/*
 * Client-side proxy for the ResultIap callback interface. Each method writes the interface token
 * and its arguments into a Parcel and sends a one-way transaction, code 1 for errors and code 2
 * for responses. It returns without waiting, and the Parcel is recycled in finally.
 */
package com.valralio.ipc.iap;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ResultIapProxy implements ResultIap {
    private IBinder binder;
    
    ResultIapProxy(IBinder remote) {
      this.binder = remote;
    }
    
    public IBinder asBinder() {
      return this.binder;
    }
    
    public void onError(String method, int errorCode, String errorMessage) throws RemoteException {
      Parcel parcel = Parcel.obtain();
      try {
        parcel.writeInterfaceToken("com.valralio.ipc.iap.ResultIap");
        parcel.writeString(method);
        parcel.writeInt(errorCode);
        parcel.writeString(errorMessage);
        // Flag 1 makes this one-way, so the method never waits and passes no reply.
        this.binder.transact(1, parcel, null, 1);
      } finally {
        parcel.recycle();
      } 
    }
    
    public void onResponse(String response) throws RemoteException {
      Parcel parcel = Parcel.obtain();
      try {
        parcel.writeInterfaceToken("com.valralio.ipc.iap.ResultIap");
        parcel.writeString(response);
        // One-way code 2 carries only the response string after the token.
        this.binder.transact(2, parcel, null, 1);
      } finally {
        parcel.recycle();
      } 
    }
}
