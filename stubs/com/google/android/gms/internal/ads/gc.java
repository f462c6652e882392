package com.google.android.gms.internal.ads;

import android.content.Context;

import query.GenerationCallback;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (R8 merged: the query-info generator, and the work-progress DAO); only the members the
 * project's dead gms fragments name.
 */
public class gc {
    /** The database and the insertion adapter when gc is the work-progress DAO. */
    public Object b;
    public Object c;

    public gc(Context context, Object data) {
    }

    /** Generates the query info; this stand-in generates none. */
    public void p(GenerationCallback callback) {
    }
}
