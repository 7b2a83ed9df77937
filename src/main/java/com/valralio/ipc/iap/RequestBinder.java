/*
 * Declares the IAP request interface and its Stub, which turns incoming binder transactions back
 * into calls on a local implementation. asInterface returns the in-process object when the binder
 * lives in the same process, and otherwise wraps the binder in RequestBinderProxy. onTransact
 * checks the interface token, reads the arguments in the order the sending side writes them, and
 * calls the matching method. Codes 1 and 4 write nothing back, while codes 2 and 3 write a
 * no-exception header before the result.
 */
package com.valralio.ipc.iap;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;

/**
 * The IAP service's interface. requestHandShake and requestCommand are one-way; getUniqueId and
 * makeIntent wait for the reply.
 */
public interface RequestBinder extends IInterface {
    void requestHandShake(String packageName, ResultHandShake resultHandShake, String publicKey, ApiConfigData configData) throws RemoteException;

    String getUniqueId(String packageName) throws RemoteException;

    Intent makeIntent(String packageName, ResultIap resultIap, String request) throws RemoteException;

    void requestCommand(String packageName, ResultIap resultIap, String command, String arguments) throws RemoteException;

    abstract class Stub extends Binder implements RequestBinder {
        static final String DESCRIPTOR = "com.valralio.ipc.iap.RequestBinder";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it finds the local
            // implementation instead of a proxy being built.
            attachInterface(this, DESCRIPTOR);
        }

        public static RequestBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from the same process answers with the object itself, so calls skip
            // parceling entirely.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RequestBinder) {
                return (RequestBinder) local;
            }
            return new RequestBinderProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers descriptor queries from the framework with the interface name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    // Throws if the caller wrote a different interface token, so a parcel meant
                    // for another interface is never read as this one.
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    ResultHandShake resultHandShake = ResultHandShake.Stub.asInterface(data.readStrongBinder());
                    String publicKey = data.readString();
                    // The config is preceded by an int flag: 0 means null, and any other value
                    // means a parceled ApiConfigData follows.
                    ApiConfigData configData = data.readInt() != 0 ? ApiConfigData.CREATOR.createFromParcel(data) : null;
                    requestHandShake(packageName, resultHandShake, publicKey, configData);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    String uniqueId = getUniqueId(data.readString());
                    // The header must come before the value, because the reading side checks for
                    // an exception before it reads the string.
                    reply.writeNoException();
                    reply.writeString(uniqueId);
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    ResultIap resultIap = ResultIap.Stub.asInterface(data.readStrongBinder());
                    String request = data.readString();
                    Intent intent = makeIntent(packageName, resultIap, request);
                    reply.writeNoException();
                    // The reply uses the same flag scheme: 1 followed by the Intent, or 0 for a
                    // null Intent.
                    if (intent != null) {
                        reply.writeInt(1);
                        intent.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    ResultIap resultIap = ResultIap.Stub.asInterface(data.readStrongBinder());
                    String command = data.readString();
                    String arguments = data.readString();
                    requestCommand(packageName, resultIap, command, arguments);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
