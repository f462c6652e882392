package safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for Google Play services AbstractSafeParcelable.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
