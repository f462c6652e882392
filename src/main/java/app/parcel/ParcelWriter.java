package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

/**
 * Reads and writes numbered fields in a Parcel.
 */
public final class ParcelWriter extends ParcelWriterBase {

    public final SparseIntArray fieldPositions = new SparseIntArray();
    public final Parcel parcel;
    public final int begin;
    public final int end;
    public final String prefix;

    public int lastField = -1;
    public int position;                  //カレントRepの位置
    public int currentField = -1;

    /**
     * Each field record is a size int, then the field number, then data.
     */
    @Override
    public final void startField(int fieldNumber) {
        // Back-fills the previous record's size from its start to the current position, e.g. start
        // 100 and now 132 writes 32 at 100, then returns to 132.
        if (currentField >= 0) {
            int recordStart = fieldPositions.get(currentField);
            int currentPosition = parcel.dataPosition();
            parcel.setDataPosition(recordStart);
            parcel.writeInt(currentPosition - recordStart);
            parcel.setDataPosition(currentPosition);
        }
        currentField = fieldNumber;
        fieldPositions.put(fieldNumber, parcel.dataPosition());
        // Placeholder size; it stays 0 until the next startField call patches it.
        parcel.writeInt(0);
        parcel.writeInt(fieldNumber);
    }

    public ParcelWriter(Parcel parcel, int begin, int end, String prefix, ArrayMap classFields, ArrayMap childWriters, ArrayMap serializers) {
        super(classFields, childWriters, serializers);
        this.parcel = parcel;
        this.begin = begin;
        this.end = end;
        this.position = begin;
        this.prefix = prefix;
    }

    /** Create a writer that talks to the given parcel. */
    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(), new ArrayMap(), new ArrayMap());
    }

    @Override
    public final ParcelWriter startNested() {
        
        final int begin = parcel.dataPosition();
        // A reader that has not advanced passes its own end to the child; otherwise the child
        // stops at the current position.
        final int end = position == this.begin ? this.end : position;
        String childPrefix = prefix + "  ";
        
        return new ParcelWriter(
            parcel,
            begin,
            end,
            childPrefix,
            classFields,
            childWriters,
            serializers
        );
    }

    @Override
    public final boolean containsField(int num) {

        // The position only moves forward, so fields must be asked for in the order they were
        // written.
        while (position < end) {

            // 現在の読み取り位置（＝その次のopが書かれているはず）に対し、
            // フィールド番号に一致するopが書いてある場合trueを返す。
            if (lastField == num) {
                return true;
            }

            // Stops once the last read number is past the one asked for.
            if (lastField > num) {
                return false;
            }

            // The size counts from the record's start, so adding it lands on the next record. This
            // matches the layout written by startField, whose last record keeps size 0 and so runs
            // to the end.
            parcel.setDataPosition(position);
            final int recordSize = parcel.readInt();
            lastField = parcel.readInt();
            position += recordSize != 0 ? recordSize : end - position;

        }

        return lastField == num;
    }

}
