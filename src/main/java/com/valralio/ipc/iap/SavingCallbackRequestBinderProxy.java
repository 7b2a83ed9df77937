/*
 * Client-side proxy for SavingCallbackRequestBinder, with a single call that passes a ResultIap
 * callback binder. Unlike the one-way proxies, it blocks for a reply so that remote exceptions
 * reach the caller.
 */
package com.valralio.ipc.iap;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class SavingCallbackRequestBinderProxy implements SavingCallbackRequestBinder {
    private IBinder binder;
    
    SavingCallbackRequestBinderProxy(IBinder remote) {
      this.binder = remote;
    }
    
    public IBinder asBinder() {
      return this.binder;
    }
    
    public void saveCallback(ResultIap callback) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.valralio.ipc.iap.SavingCallbackRequestBinder");
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        // Flag 0 makes this synchronous, so the reply Parcel is filled before readException checks
        // it.
        this.binder.transact(1, data, reply, 0);
        reply.readException();
        return;
      } finally {
        reply.recycle();
        data.recycle();
      } 
    }
}
