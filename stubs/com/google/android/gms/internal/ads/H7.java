// Stand-in for a Google Mobile Ads flag.
package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads flag: its name and default value.
 */
public class H7 {
    public final String name;
    public final Object value;

    public H7(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
