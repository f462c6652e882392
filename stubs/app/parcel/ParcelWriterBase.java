package app.parcel;

import collection.CacheMap;

/**
 * Stand-in for androidx.versionedparcelable's VersionedParcel as R8 left it: the three caches and
 * the field-numbering calls a parcel writer implements.
 */
public abstract class ParcelWriterBase {
    public final CacheMap classFields;
    public final CacheMap childWriters;
    public final CacheMap serializers;

    public ParcelWriterBase(CacheMap classFields, CacheMap childWriters, CacheMap serializers) {
        this.classFields = classFields;
        this.childWriters = childWriters;
        this.serializers = serializers;
    }

    public abstract void startField(int fieldNumber);

    public abstract ParcelWriterBase startNested();

    public abstract boolean containsField(int fieldNumber);
}
