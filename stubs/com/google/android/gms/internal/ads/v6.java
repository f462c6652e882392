package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (an ad cache entry); only the members the
 * project's dead gms fragments name.
 */
public class v6 implements Parcelable {
    public static final Parcelable.Creator<v6> CREATOR = new Parcelable.Creator<v6>() {
        @Override
        public v6 createFromParcel(Parcel source) {
            return new v6();
        }

        @Override
        public v6[] newArray(int size) {
            return new v6[size];
        }
    };

    public boolean f() {
        return false;
    }

    public ParcelFileDescriptor.AutoCloseInputStream d() {
        return null;
    }

    public Object e() {
        return null;
    }

    public Object h() {
        return null;
    }

    public Object c() {
        return null;
    }

    public Object g() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
