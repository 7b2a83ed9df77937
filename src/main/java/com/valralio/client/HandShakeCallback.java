/*
 * Receives the service's handshake answer across the binder. Each of the three outcomes first
 * cancels the pending bind timeout. A refusal or a missing permission is reported to the listener
 * and then unbinds. On completion, if the manager still allows the connection, the server key
 * finishes the crypto tool and the binder and tool are handed to the listener; otherwise it
 * reports refusal and unbinds.
 */
package com.valralio.client;

import com.valralio.client.iap.BindResult;
import com.valralio.ipc.common.ResultHandShake;

class HandShakeCallback extends ResultHandShake.Stub {
    final BindManager manager;

    HandShakeCallback(BindManager bindManager) {
        this.manager = bindManager;
    }

    @Override
    public void onNotAllowed() {
        manager.timeoutHandler.cancelTimeout();
        manager.notifyNotAllowed();
        manager.unbind();
    }

    @Override
    public void onNotPermissionGranted() {
        manager.timeoutHandler.cancelTimeout();

        BindResult result = manager.resultReference.get();
        if (result != null) {
            result.onPermissionRequired();
        }

        manager.unbind();
    }

    @Override
    public void onCompleted(String serverPublicKey) {
        manager.timeoutHandler.cancelTimeout();
        if (manager.isAllowed()) {
            // Parses the server's encoded public key and sets it as the encrypt key, beside the
            // local private key set in BindConnection.
            manager.cryptoTool.getkey().setEncryptKey(manager.cryptoTool.getCrypto().getPublicKey(serverPublicKey));

            BindResult result = manager.resultReference.get();
            if (result != null) {
                result.onConnected(manager.requestBinder, manager.cryptoTool);
            }
        } else {
            manager.notifyNotAllowed();
            manager.unbind();
        }
    }
}
