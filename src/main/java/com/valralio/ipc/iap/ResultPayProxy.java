/*
 * Client-side proxy for the ResultPay callback interface. Both methods send one-way transactions:
 * code 1 carries a result string, and code 2 carries only the interface token. Neither waits for a
 * reply.
 */
package com.valralio.ipc.iap;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ResultPayProxy implements ResultPay {
    private IBinder binder;
    
    ResultPayProxy(IBinder remote) {
      this.binder = remote;
    }
    
    public IBinder asBinder() {
      return this.binder;
    }
    
    public void onResult(String result) throws RemoteException {
      Parcel parcel = Parcel.obtain();
      try {
        parcel.writeInterfaceToken("com.valralio.ipc.iap.ResultPay");
        parcel.writeString(result);
        this.binder.transact(1, parcel, null, 1);
      } finally {
        parcel.recycle();
      } 
    }
    
    public void onCancel() throws RemoteException {
      Parcel parcel = Parcel.obtain();
      try {
        parcel.writeInterfaceToken("com.valralio.ipc.iap.ResultPay");
        // Cancel carries no arguments, so the token alone identifies the call.
        this.binder.transact(2, parcel, null, 1);
      } finally {
        parcel.recycle();
      } 
    }
}
