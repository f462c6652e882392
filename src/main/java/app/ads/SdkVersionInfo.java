/*
 * Holds an SDK version as two numbers, two flags and a name, and writes them as numbered fields
 * into a Parcel. The short constructor builds the name from its arguments: major 5, minor 7 and
 * release true give "afma-sdk-a-v5.7.0", while release false makes it end in 1.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import creator.ParcelCreator;
import parcelio.ParcelFieldWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class SdkVersionInfo extends AbstractSafeParcelable {
    public final int major;
    public final int minor;
    public final boolean release;
    public final boolean internal;
    public final String versionName;

    /**
     * Uses the same value for major and minor, with release true, so the name ends in ".0".
     */
    public static SdkVersionInfo createDefault() {
        return new SdkVersionInfo(12451000, 12451000, true, false);
    }

    public SdkVersionInfo(int major, int minor, boolean release, boolean internal) {
        this("afma-sdk-a-v" + major + "." + minor + "." + (release ? "0" : "1"), major, minor, release, internal);
    }

    public SdkVersionInfo(String versionName, int major, int minor, boolean release, boolean internal) {
        this.versionName = versionName;
        this.major = major;
        this.minor = minor;
        this.release = release;
        this.internal = internal;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
  
        // The position returned here must be passed to finishHeader to close the record. Field 2
        // is the name; fields 3 to 6 each get a short header of size 4 before their int, and each
        // boolean is written as 1 or 0.
        int begin = ParcelFieldWriter.beginHeader(parcel, 20293);
        ParcelFieldWriter.writeStringField(parcel, 2, versionName);
        ParcelFieldWriter.writeShortHeader(parcel, 3, 4);
        parcel.writeInt(major);
        ParcelFieldWriter.writeShortHeader(parcel, 4, 4);
        parcel.writeInt(minor);
        ParcelFieldWriter.writeShortHeader(parcel, 5, 4);
        parcel.writeInt(release ? 1 : 0);
        ParcelFieldWriter.writeShortHeader(parcel, 6, 4);
        parcel.writeInt(internal ? 1 : 0);
        ParcelFieldWriter.finishHeader(parcel, begin);

    }

    public static final Parcelable.Creator<SdkVersionInfo> CREATOR = new ParcelCreator(14);
}
