/*
 * Sends calls and callbacks through the IPC proxy classes and their stubs in both directions,
 * checking that arguments, nulls and callback binders arrive intact and that return values come
 * back. In the first test each stub returns null from queryLocalInterface, so asInterface wraps it
 * in a proxy and every call is parceled and dispatched through onTransact. Received callbacks are
 * logged by binder, so they can be compared with the original stub by identity. The second test
 * wraps stubs in ResultIapProxy, ResultPayProxy and SavingCallbackRequestBinderProxy directly.
 */
package com.valralio.ipc.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IInterface;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyRoundTripTest {
    final List<Object> log = new ArrayList<>();

    void log(Object... args) { log.addAll(Arrays.asList(args)); }

    /**
     * A received callback is a proxy, and its binder is the original stub object, so assertSame
     * and equality checks against the stub work. A null callback stays null.
     */
    Object binderOf(IInterface callback) { return callback == null ? null : callback.asBinder(); }

    final ResultIap.Stub resultIap = new ResultIap.Stub() {
        public void onError(String method, int errorCode, String errorMessage) { log(method, errorCode, errorMessage); }
        public void onResponse(String response) { log(response); }
    };

    @Test
    public void requestBinderCalls() throws Exception {
        RequestBinder requestBinder = RequestBinder.Stub.asInterface(new RequestBinder.Stub() {
            // With no local interface, asInterface builds a proxy instead of returning the stub
            // itself, forcing the parceled path.
            public IInterface queryLocalInterface(String descriptor) { return null; }
            public void requestHandShake(String packageName, ResultHandShake resultHandShake, String publicKey, ApiConfigData configData) {
                log(packageName, resultHandShake, publicKey, configData);
            }
            public String getUniqueId(String packageName) { return "id-" + packageName; }
            public Intent makeIntent(String packageName, ResultIap resultIap, String request) {
                log(packageName, binderOf(resultIap), request);
                return request == null ? null : new Intent(request);
            }
            public void requestCommand(String packageName, ResultIap resultIap, String command, String arguments) {
                log(packageName, binderOf(resultIap), command, arguments);
            }
        });
        ResultHandShake.Stub handShake = new ResultHandShake.Stub() {
            // The handshake callback the service receives is then a proxy too, so calls back on it
            // also cross through onTransact.
            public IInterface queryLocalInterface(String descriptor) { return null; }
            public void onNotAllowed() { log("na"); }
            public void onNotPermissionGranted() { log("np"); }
            public void onCompleted(String serverPublicKey) { log(serverPublicKey); }
        };
        requestBinder.requestHandShake("p", null, "k", null);
        // A null callback and null config data both arrive as null.
        assertEquals(Arrays.asList("p", null, "k", null), log);
        log.clear();
        requestBinder.requestHandShake("p", handShake, "k", new ApiConfigData());
        // Index 1 is the handshake callback as received. Its binder must be the stub that was
        // sent.
        ResultHandShake handShakeProxy = (ResultHandShake) log.get(1);
        assertSame(handShake, handShakeProxy.asBinder());
        // Config data arrives as a fresh ApiConfigData read from the parcel.
        assertTrue(log.get(3) instanceof ApiConfigData);
        log.clear();
        // These three calls reach the stub through the proxy and log "na", "np" and "key".
        handShakeProxy.onNotAllowed();
        handShakeProxy.onNotPermissionGranted();
        handShakeProxy.onCompleted("key");
        assertEquals("id-p", requestBinder.getUniqueId("p"));
        // A null request makes the service return a null Intent, which crosses back as null.
        assertNull(requestBinder.makeIntent("p", null, null));
        assertEquals("act", requestBinder.makeIntent("p", resultIap, "act").getAction());
        requestBinder.requestCommand("p", resultIap, "c", "a");
        // The null after "p" is the absent callback's binder, and the next null is the request.
        assertEquals(Arrays.asList("na", "np", "key", "p", null, null, "p", resultIap, "act", "p", resultIap, "c", "a"), log);
    }

    @Test
    public void callbackCalls() throws Exception {
        // Each proxy is built straight around a stub's binder, so these calls are parceled to it.
        new ResultIapProxy(resultIap).onError("m", 2, "e");
        new ResultIapProxy(resultIap).onResponse("r");
        ResultPayProxy resultPay = new ResultPayProxy(new ResultPay.Stub() {
            public void onResult(String result) { log(result); }
            public void onCancel() { log("cancel"); }
        });
        resultPay.onResult("paid");
        resultPay.onCancel();
        SavingCallbackRequestBinderProxy savingCallback = new SavingCallbackRequestBinderProxy(new SavingCallbackRequestBinder.Stub() {
            public void saveCallback(ResultIap callback) { log(binderOf(callback)); }
        });
        savingCallback.saveCallback(resultIap);
        // A null callback is written and read back as null.
        savingCallback.saveCallback(null);
        assertEquals(Arrays.asList("m", 2, "e", "r", "paid", "cancel", resultIap, null), log);
    }
}
