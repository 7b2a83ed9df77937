package com.valralio.ipc.iap;

import static org.junit.Assert.*;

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

    Object b(IInterface i) { return i == null ? null : i.asBinder(); }

    final ResultIap.Stub iap = new ResultIap.Stub() {
        public void onError(String m, int code, String e) { log(m, code, e); }
        public void onResponse(String r) { log(r); }
    };

    @Test
    public void requestBinderCalls() throws Exception {
        RequestBinder rb = RequestBinder.Stub.asInterface(new RequestBinder.Stub() {
            public IInterface queryLocalInterface(String d) { return null; }
            public void requestHandShake(String p, ResultHandShake h, String k, ApiConfigData c) { log(p, h, k, c); }
            public String getUniqueId(String p) { return "id-" + p; }
            public Intent makeIntent(String p, ResultIap r, String q) { log(p, b(r), q); return q == null ? null : new Intent(q); }
            public void requestCommand(String p, ResultIap r, String c, String a) { log(p, b(r), c, a); }
        });
        ResultHandShake.Stub hs = new ResultHandShake.Stub() {
            public IInterface queryLocalInterface(String d) { return null; }
            public void onNotAllowed() { log("na"); }
            public void onNotPermissionGranted() { log("np"); }
            public void onCompleted(String key) { log(key); }
        };
        rb.requestHandShake("p", null, "k", null);
        assertEquals(Arrays.asList("p", null, "k", null), log);
        log.clear();
        rb.requestHandShake("p", hs, "k", new ApiConfigData());
        ResultHandShake h = (ResultHandShake) log.get(1);
        assertSame(hs, h.asBinder());
        assertTrue(log.get(3) instanceof ApiConfigData);
        log.clear();
        h.onNotAllowed();
        h.onNotPermissionGranted();
        h.onCompleted("key");
        assertEquals("id-p", rb.getUniqueId("p"));
        assertNull(rb.makeIntent("p", null, null));
        assertEquals("act", rb.makeIntent("p", iap, "act").getAction());
        rb.requestCommand("p", iap, "c", "a");
        assertEquals(Arrays.asList("na", "np", "key", "p", null, null, "p", iap, "act", "p", iap, "c", "a"), log);
    }

    @Test
    public void callbackCalls() throws Exception {
        new ResultIapProxy(iap).onError("m", 2, "e");
        new ResultIapProxy(iap).onResponse("r");
        ResultPayProxy pay = new ResultPayProxy(new ResultPay.Stub() {
            public void onResult(String r) { log(r); }
            public void onCancel() { log("cancel"); }
        });
        pay.onResult("paid");
        pay.onCancel();
        SavingCallbackRequestBinderProxy save = new SavingCallbackRequestBinderProxy(new SavingCallbackRequestBinder.Stub() {
            public void saveCallback(ResultIap c) { log(b(c)); }
        });
        save.saveCallback(iap);
        save.saveCallback(null);
        assertEquals(Arrays.asList("m", 2, "e", "r", "paid", "cancel", iap, null), log);
    }
}
