package com.google.android.gms.appset;

import com.google.android.gms.common.Feature;

/**
 * Stand-in for the Play services app set feature list.
 */
public final class zze {
    public static final Feature[] zzb = new Feature[0];

    private zze() {
    }
}
