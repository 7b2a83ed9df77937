/*
 * Binder interface through which the IAP service answers a handshake: not allowed, permission
 * missing, or completed with its public key as a string. A local Stub turns transactions 1 to 3
 * into those calls. asInterface gives the Stub itself in the same process, or a
 * ResultHandShakeProxy over a remote binder.
 */
package com.valralio.ipc.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service's answer to a handshake request. All three calls are one-way.
 */
public interface ResultHandShake extends IInterface {
    void onNotAllowed() throws RemoteException;

    void onNotPermissionGranted() throws RemoteException;

    void onCompleted(String serverPublicKey) throws RemoteException;

    abstract class Stub extends Binder implements ResultHandShake {
        /**
         * Both sides must use this exact descriptor; enforceInterface rejects a parcel written
         * under another one.
         */
        static final String DESCRIPTOR = "com.valralio.ipc.common.ResultHandShake";

        public Stub() {
            // Registers this object so queryLocalInterface can find it in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ResultHandShake asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Same-process callers get the Stub itself and call it directly, without parceling.
            if (local instanceof ResultHandShake) {
                return (ResultHandShake) local;
            }
            // Otherwise each call goes through a proxy that writes it into a parcel.
            return new ResultHandShakeProxy(binder);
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
                // Codes must match the proxy's: 1 not allowed, 2 permission missing, 3 completed
                // with the key read from the parcel. Nothing is written to reply.
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    onNotAllowed();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onNotPermissionGranted();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    onCompleted(data.readString());
                    return true;
                default:
                    // Other codes go to Binder, which returns false for ones it doesn't know.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
