package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (the parcel helper); only the members the
 * project's dead gms fragments name.
 */
public class M5 {
    public static void c(Parcel parcel, Object value) {
    }

    public static Object a(Parcel parcel, Parcelable.Creator creator) {
        return creator.createFromParcel(parcel);
    }
}
