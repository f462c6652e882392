// Stand-in for the Google Mobile Ads SDK internals: the callback that settles a JavaScript-engine load.
package com.google.android.gms.internal.ads;

public class ya {
    public final Object owner;
    public final Aa promise;
    public final bu builder;

    public ya(Object owner, Aa promise, bu builder) {
        this.owner = owner;
        this.promise = promise;
        this.builder = builder;
    }
}
