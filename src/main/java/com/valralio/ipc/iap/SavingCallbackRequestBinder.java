/*
 * Declares an interface for handing a ResultIap callback to the other side, and its Stub that
 * unpacks the call. asInterface returns the local object in-process and a
 * SavingCallbackRequestBinderProxy otherwise. Unlike the one-way callbacks, the single transaction
 * writes a reply.
 */
package com.valralio.ipc.iap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hands a ResultIap to the other side to keep. saveCallback is a two-way call.
 */
public interface SavingCallbackRequestBinder extends IInterface {
    void saveCallback(ResultIap callback) throws RemoteException;

    abstract class Stub extends Binder implements SavingCallbackRequestBinder {
        static final String DESCRIPTOR = "com.valralio.ipc.iap.SavingCallbackRequestBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SavingCallbackRequestBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SavingCallbackRequestBinder) {
                return (SavingCallbackRequestBinder) local;
            }
            return new SavingCallbackRequestBinderProxy(binder);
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
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder becomes a ResultIap, a proxy when it comes from another
                    // process; a null binder gives a null callback.
                    saveCallback(ResultIap.Stub.asInterface(data.readStrongBinder()));
                    // Written only after saveCallback returns, so the caller's two-way transact
                    // returns only once the callback has been handed over.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
