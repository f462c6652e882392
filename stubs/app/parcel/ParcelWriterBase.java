package app.parcel;

import androidx.collection.ArrayMap;

/**
 * Stand-in for androidx.versionedparcelable's VersionedParcel as R8 left it: the three caches and
 * the field-numbering calls a parcel writer implements.
 */
public abstract class ParcelWriterBase {
    public final ArrayMap classFields;
    public final ArrayMap childWriters;
    public final ArrayMap serializers;

    public ParcelWriterBase(ArrayMap classFields, ArrayMap childWriters, ArrayMap serializers) {
        this.classFields = classFields;
        this.childWriters = childWriters;
        this.serializers = serializers;
    }

    public abstract void startField(int fieldNumber);

    public abstract ParcelWriterBase startNested();

    public abstract boolean containsField(int fieldNumber);
}
