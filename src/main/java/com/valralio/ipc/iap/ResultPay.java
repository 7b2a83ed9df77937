/*
 * Declares the payment result callback and its Stub, which maps transaction 1 to onResult and
 * transaction 2 to onCancel. asInterface gives the local object when in-process and a
 * ResultPayProxy otherwise. Neither case writes a reply.
 */
package com.valralio.ipc.iap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the outcome of a payment. Both calls are one-way.
 */
public interface ResultPay extends IInterface {
    void onResult(String result) throws RemoteException;

    void onCancel() throws RemoteException;

    abstract class Stub extends Binder implements ResultPay {
        static final String DESCRIPTOR = "com.valralio.ipc.iap.ResultPay";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ResultPay asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A match here means the caller shares this process, so no parceling happens.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ResultPay) {
                return (ResultPay) local;
            }
            return new ResultPayProxy(binder);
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
                    // The result string is the only payload after the token.
                    onResult(data.readString());
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // onCancel carries no arguments; only the token is checked before the call.
                    onCancel();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
