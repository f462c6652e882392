package creator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a Google Play services merged Parcelable.Creator; kind picks the type. It reads
 * nothing back here.
 */
public class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Always null; real creators read an object back.
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
