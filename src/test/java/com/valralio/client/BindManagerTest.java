/*
 * Checks BindManager's binding to the IAP service under Robolectric. Binding to the service's
 * component yields the given binder, and IapServiceStandIn's known and permitted package sets
 * decide its handshake answer. Each BindResult callback appends its name to calls, so a test sees
 * exactly which outcomes fired and in what order. Covered are connecting with the service's key,
 * refusal by package, a timeout at 10000 ms when nothing answers, and disconnection clearing the
 * binder and crypto tool.
 */
package com.valralio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import com.valralio.client.iap.BindResult;
import com.valralio.crypto.AsymmetryCryptoTool;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.iap.RequestBinder;
import com.valralio.stub.IapServiceStandIn;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindManagerTest {
    final Application application = RuntimeEnvironment.getApplication();
    final IapServiceStandIn service = new IapServiceStandIn();
    final List<String> calls = new ArrayList<>();
    RequestBinder binder;
    AsymmetryCryptoTool tool;
    final BindResult result = new BindResult() {
        public void onConnected(RequestBinder requestBinder, AsymmetryCryptoTool cryptoTool) { calls.add("connected"); binder = requestBinder; tool = cryptoTool; }
        public void onNotAllowed() { calls.add("notAllowed"); }
        public void onPermissionRequired() { calls.add("permission"); }
        public void onTryBindTimeout() { calls.add("timeout"); }
        public void onDisconnected() { calls.add("disconnected"); }
    };

    BindManager bind(IBinder serviceBinder, boolean known, boolean permitted) {
        if (known) service.knownPackages.add(application.getPackageName());
        if (permitted) service.permittedPackages.add(application.getPackageName());
        // Keeps unbindService from calling onServiceDisconnected, which would otherwise add
        // "disconnected" after a refusal.
        shadowOf(application).setUnbindServiceCallsOnServiceDisconnected(false);
        // Any bind to SERVICE_PACKAGE/Iap receives serviceBinder as the connected service.
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(BindManager.SERVICE_PACKAGE, "Iap"), serviceBinder);
        BindManager manager = new BindManager(application, new ApiConfigData(), result);
        manager.bind();
        // Runs the callbacks already posted without moving the clock, so a timeout cannot fire
        // here.
        idle(0);
        return manager;
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void bindConnectsWithServiceKey() {
        bind(service, true, true);
        assertEquals(List.of("connected"), calls);
        assertSame(service, binder.asBinder());
        // The tool's encryption key is the public key the service gave in its handshake.
        assertEquals(service.publicKey, tool.getkey().getEncryptKey());
    }

    @Test
    public void refusedPackages() {
        BindManager manager = bind(service, false, false);
        assertEquals(List.of("notAllowed"), calls);
        // A refused handshake unbinds its one connection and leaves requestBinder null.
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
        assertNull(manager.requestBinder);
        calls.clear();
        bind(service, true, false);
        assertEquals(List.of("permission"), calls);
    }

    @Test
    public void timeoutOnlyWithoutAnswer() {
        // A plain Binder never answers the handshake. Nothing fires at 9999 ms, and 1 ms later the
        // timeout does, so the limit is 10000 ms after bind().
        bind(new Binder(), false, false);
        idle(9999);
        assertEquals(List.of(), calls);
        idle(1);
        assertEquals(List.of("timeout"), calls);
        calls.clear();
        bind(service, true, true);
        // Once connected, no timeout follows even after the full 10000 ms.
        idle(10000);
        assertEquals(List.of("connected"), calls);
    }

    @Test
    public void disconnectClearsConnection() {
        BindManager manager = bind(service, true, true);
        // Simulates the service dying on the one connection bound above.
        shadowOf(application).getBoundServiceConnections().get(0).onServiceDisconnected(null);
        assertEquals(List.of("connected", "disconnected"), calls);
        assertNull(manager.requestBinder);
        assertNull(manager.cryptoTool);
    }
}
