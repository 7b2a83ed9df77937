/*
 * Implements the bind timeout on the main looper. scheduleTimeout posts message 0 after a delay,
 * cancelTimeout removes any pending one, and handleMessage reports onTryBindTimeout to the
 * listener if it is still held.
 */
package com.valralio.client;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valralio.client.iap.BindResult;

class TimeoutHandler extends Handler {
    final BindManager manager;

    protected TimeoutHandler(BindManager bindManager, Context context) {
        super(context.getMainLooper());
        manager = bindManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            BindResult result = manager.resultReference.get();
            if (result != null) {
                result.onTryBindTimeout();
            }
        }
    }

    public void scheduleTimeout(int seconds) {
        // Zero or negative seconds arm nothing; for example, 10 posts the message after 10000 ms.
        if (seconds > 0) {
            sendEmptyMessageDelayed(0, seconds * 1000);
        }
    }

    public void cancelTimeout() {
        removeMessages(0);
    }
}
