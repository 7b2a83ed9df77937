// Stand-in for the IAP service's binder (the service is a host app and is not rebuilt here).
// A run hands it out as the service's binder for the bind intent; it answers queryLocalInterface
// with null, so callers reach it through the proxies, as they would a remote service.
package com.valralio.stub;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import com.valralio.crypto.AsymmetryCryptoInterface;
import com.valralio.crypto.RSACrypto;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;
import com.valralio.ipc.iap.RequestBinder;
import com.valralio.ipc.iap.ResultIap;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class IapServiceStandIn extends RequestBinder.Stub {
    public static final String ACTION_PAY = "com.valralio.iap.action.PAY";
    public static final String EXTRA_REQUEST = "request";
    public static final String COMMAND_UNIQUE_ID = "getUniqueId";
    public static final int ERROR_UNKNOWN_COMMAND = 1;

    // Filled by the caller: packages the service knows, and those of them holding the permission.
    public final Set<String> knownPackages = new HashSet<>();
    public final Set<String> permittedPackages = new HashSet<>();
    public final PublicKey publicKey;

    private final AsymmetryCryptoInterface crypto = RSACrypto.make();
    private final Map<String, String> uniqueIds = new HashMap<>();

    public IapServiceStandIn() {
        publicKey = crypto.generateKeyPair().getPublic();
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public void requestHandShake(String packageName, ResultHandShake resultHandShake, String publicKey, ApiConfigData configData) throws RemoteException {
        if (!knownPackages.contains(packageName)) {
            resultHandShake.onNotAllowed();
        } else if (!permittedPackages.contains(packageName)) {
            resultHandShake.onNotPermissionGranted();
        } else {
            resultHandShake.onCompleted(crypto.getEncodedKey(this.publicKey));
        }
    }

    @Override
    public String getUniqueId(String packageName) {
        return uniqueIds.computeIfAbsent(packageName, p -> UUID.randomUUID().toString());
    }

    @Override
    public Intent makeIntent(String packageName, ResultIap resultIap, String request) {
        if (!knownPackages.contains(packageName)) {
            return null;
        }
        return new Intent(ACTION_PAY).putExtra(EXTRA_REQUEST, request);
    }

    @Override
    public void requestCommand(String packageName, ResultIap resultIap, String command, String arguments) throws RemoteException {
        if (COMMAND_UNIQUE_ID.equals(command)) {
            resultIap.onResponse(getUniqueId(packageName));
        } else {
            resultIap.onError(command, ERROR_UNKNOWN_COMMAND, "unknown command: " + command);
        }
    }
}
