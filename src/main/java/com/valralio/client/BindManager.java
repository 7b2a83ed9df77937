/*
 * Binds to the IAP service by its action and package, and holds the binder and crypto tool once
 * they are set; unbind releases the connection, cancels the timeout and clears both.
 * BindConnection, TimeoutHandler and HandShakeCallback each take this manager. The app's
 * BindResult is reached only through a weak reference, so notifyNotAllowed does nothing once it is
 * collected.
 */
package com.valralio.client;

import android.content.Context;
import android.content.Intent;

import com.valralio.client.iap.BindResult;
import com.valralio.crypto.AsymmetryCryptoTool;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.iap.RequestBinder;

import java.lang.ref.WeakReference;

/**
 * Binds an app to the IAP service. The app's BindResult hears the outcome of the bind and of the
 * key handshake that follows it.
 */
public class BindManager {
    static final String SERVICE_ACTION = "com.valralio.iap.action.BIND";
    static final String SERVICE_PACKAGE = "com.valralio.iap";

    final Context context;
    final String packageName;
    final ApiConfigData apiConfig;
    final WeakReference<BindResult> resultReference;
    final TimeoutHandler timeoutHandler;
    final HandShakeCallback handShakeResult;

    RequestBinder requestBinder;
    AsymmetryCryptoTool cryptoTool;
    // Null before bind and after unbind.
    private BindConnection connection;

    public BindManager(Context context, ApiConfigData apiConfig, BindResult result) {
        this.context = context;
        this.packageName = context.getPackageName();
        this.apiConfig = apiConfig;
        // Weak, so this manager never keeps the app's listener alive.
        this.resultReference = new WeakReference<>(result);
        this.timeoutHandler = new TimeoutHandler(this, context);
        this.handShakeResult = new HandShakeCallback(this);
    }

    public boolean bind() {
        Intent intent = new Intent(SERVICE_ACTION);
        // Android requires an explicit service intent for bindService and throws on an implicit
        // one.
        intent.setPackage(SERVICE_PACKAGE);
        // Each call makes a new connection, and the field keeps only the latest, so unbind
        // releases only that one.
        connection = new BindConnection(this);
        // True only means the bind was started; the outcome comes later through the connection.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    void clearConnection() {
        requestBinder = null;
        cryptoTool = null;
    }

    void notifyNotAllowed() {
        BindResult result = resultReference.get();
        if (result != null) {
            result.onNotAllowed();
        }
    }

    /**
     * A second call finds connection null and only cancels the timeout and clears the fields
     * again.
     */
    void unbind() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        timeoutHandler.cancelTimeout();
        clearConnection();
    }

    /**
     * False before bind, after unbind, or once the app's BindResult has been collected.
     */
    boolean isAllowed() {
        return connection != null && resultReference.get() != null;
    }
}
