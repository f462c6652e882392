// Stand-in for a Google Mobile Ads feature flag; a is the ad debug-logging updater flag, off.
package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads feature flag; a is the ad debug-logging updater flag, off.
 */
public final class k8 {
    public static final k8 a = new k8(false);

    public final Object value;

    public k8(Object value) {
        this.value = value;
    }

    public Object s() {
        return value;
    }
}
