// Stand-in for the Google Mobile Ads SDK internals: the JavaScript-engine promise that
// app.line.ShareManager's merged (unused) getJavascriptEngine/loadJavascriptEngine handle.
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicInteger;

public class Aa {
    /** The promise state; -1 is rejected. */
    public Object b = new AtomicInteger(0);

    /** Registers the fulfil and reject callbacks. */
    public void g(Object onFulfilled, Object onRejected) {
    }

    public za h() {
        return new za();
    }
}
