// Stand-in for the Google Mobile Ads SDK internals: a promise callback on an owner, chosen by kind.
package com.google.android.gms.internal.ads;

public class nw {
    public final Object owner;
    public final int kind;

    public nw(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** The cached signal store of context (AdNetworkUtils.clearCachedStorage). */
    public static nw f(android.content.Context context) {
        return new nw(context, 0);
    }

    /** Clears the store; it holds nothing here. */
    public void m() {
    }
}
