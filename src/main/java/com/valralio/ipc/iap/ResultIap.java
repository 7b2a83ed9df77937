/*
 * Declares the IAP result callback and its Stub, which unpacks transaction 1 into onError and
 * transaction 2 into onResponse. asInterface hands back the local object when the binder is
 * in-process and a ResultIapProxy otherwise, so callers use one type either way. Neither case
 * writes anything to the reply parcel, matching one-way calls.
 */
package com.valralio.ipc.iap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the answer to an IAP request. Both calls are one-way.
 */
public interface ResultIap extends IInterface {
    void onError(String method, int errorCode, String errorMessage) throws RemoteException;

    void onResponse(String response) throws RemoteException;

    abstract class Stub extends Binder implements ResultIap {
        static final String DESCRIPTOR = "com.valralio.ipc.iap.ResultIap";

        public Stub() {
            // Attaching under DESCRIPTOR lets asInterface on this same object return it without a
            // proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ResultIap asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ResultIap) {
                return (ResultIap) local;
            }
            return new ResultIapProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    String method = data.readString();
                    // The fields are read in the order method, code, message; a sender writing
                    // them in another order would shift every value.
                    int errorCode = data.readInt();
                    String errorMessage = data.readString();
                    onError(method, errorCode, errorMessage);
                    return true;
                }
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // The response string is passed on as read, so a null written by the sender
                    // arrives as null.
                    onResponse(data.readString());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
