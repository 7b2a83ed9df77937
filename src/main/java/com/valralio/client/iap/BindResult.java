package com.valralio.client.iap;

import com.valralio.crypto.AsymmetryCryptoTool;
import com.valralio.ipc.iap.RequestBinder;

/**
 * The app's side of a bind. BindManager keeps it only weakly, so the app must hold it.
 */
public interface BindResult {
    void onConnected(RequestBinder requestBinder, AsymmetryCryptoTool cryptoTool);

    void onNotAllowed();

    void onPermissionRequired();

    void onTryBindTimeout();

    void onDisconnected();
}
