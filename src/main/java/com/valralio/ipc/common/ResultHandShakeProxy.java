/*
 * Sends the three ResultHandShake callbacks over a binder. Each method takes a pooled Parcel,
 * writes the interface token, adds any argument, and issues a one-way transact with the matching
 * code. The finally block recycles the parcel whether or not transact throws. No reply parcel is
 * passed, so nothing is read back.
 */
package com.valralio.ipc.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ResultHandShake: code 1 is onNotAllowed, 2 onNotPermissionGranted and
 * 3 onCompleted, all one-way.
 */
class ResultHandShakeProxy implements ResultHandShake {
    private IBinder binder;

    ResultHandShakeProxy(IBinder remote) {
        this.binder = remote;
    }

    public IBinder asBinder() {
        return this.binder;
    }

    public void onNotAllowed() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.valralio.ipc.common.ResultHandShake");
            // The flag value 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting for the
            // receiver.
            this.binder.transact(1, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    public void onNotPermissionGranted() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.valralio.ipc.common.ResultHandShake");
            this.binder.transact(2, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    public void onCompleted(String serverPublicKey) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.valralio.ipc.common.ResultHandShake");
            // The receiving stub reads this string right after the token, so nothing may be
            // written between them.
            parcel.writeString(serverPublicKey);
            this.binder.transact(3, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
