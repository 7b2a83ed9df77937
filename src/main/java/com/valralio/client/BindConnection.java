/*
 * Sets up a secure channel once the Android service binds. It wraps the binder as a RequestBinder
 * and makes a fresh RSA key pair. It stores a crypto tool that holds only the private key on the
 * shared manager, arms a 10-second timeout, and sends the public key with the handshake request.
 * The reply arrives later through manager.handShakeResult. On disconnect it tells the listener, if
 * one is still held, and clears the manager's connection.
 */
package com.valralio.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.valralio.client.iap.BindResult;
import com.valralio.crypto.AsymmetryCryptoInterface;
import com.valralio.crypto.AsymmetryCryptoKey;
import com.valralio.crypto.AsymmetryCryptoTool;
import com.valralio.crypto.RSACrypto;
import com.valralio.ipc.iap.RequestBinder;

import java.security.KeyPair;

class BindConnection implements ServiceConnection {
    final BindManager manager;

    BindConnection(BindManager bindManager) {
        manager = bindManager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.requestBinder = RequestBinder.Stub.asInterface(service);

        if (manager.requestBinder != null) {
            final AsymmetryCryptoInterface asymmetryCrypto = RSACrypto.make();
            KeyPair keyPair = asymmetryCrypto.generateKeyPair();
            // The encrypt key is null for now; HandShakeCallback.onCompleted fills it with the
            // server's public key.
            AsymmetryCryptoKey key = new AsymmetryCryptoKey(null, keyPair.getPrivate());

            manager.cryptoTool = new AsymmetryCryptoTool(key, asymmetryCrypto);
            try {
                // The timeout is armed before the request so that any handshake reply can cancel
                // it.
                manager.timeoutHandler.scheduleTimeout(10);
                manager.requestBinder.requestHandShake(
                    manager.packageName,
                    manager.handShakeResult,
                        asymmetryCrypto.getEncodedKey(keyPair.getPublic()),
                    manager.apiConfig
                );
            } catch (RemoteException e) {
                // The exception is only printed, but the timeout is still pending, so the listener
                // later gets onTryBindTimeout.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BindResult result = manager.resultReference.get();
        if (result != null) {
            result.onDisconnected();
        }

        manager.clearConnection();
    }
}
