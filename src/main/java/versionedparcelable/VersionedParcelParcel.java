/*
 * Backs VersionedParcel with an android Parcel and frames each field as a header of two ints, the
 * field's size in bytes with the header included and its id, followed by its data. Writing records
 * where each header starts and patches in the size once the field ends. Reading walks the headers
 * forward from currentPosition up to endPosition, jumping by each size. Children share the parcel
 * and the caches, start at the parcel's current position and end where the field being read ends,
 * so a nested object's fields are read only inside its own field.
 */
package versionedparcelable;

import app.core.ToStringHelper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import collection.LookupMap;

import java.lang.reflect.Method;

public final class VersionedParcelParcel extends VersionedParcel {
    /**
     * Bounds of the region this reader walks; header walking stops at endPosition.
     */
    public final int startPosition;
    public final int endPosition;
    
    public final String indent;
    public final Parcel parcel;
    public final SparseIntArray offsets = new SparseIntArray();
    /**
     * Id of the last header walked past, -1 before any.
     */
    public int readFieldId = -1;
    /**
     * Id of the field still open for writing, whose size finishField fills in; -1 while none has
     * been started.
     */
    public int writeFieldIndex = -1;
    /**
     * Offset of the next unread header.
     */
    public int currentPosition;
    
    public VersionedParcelParcel(Parcel parcel) {
        // A top-level reader covers from the current position to the end of the data, with new
        // caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new LookupMap<>(), new LookupMap<>(),
                new LookupMap<>());
    }
    public VersionedParcelParcel(
            Parcel parcel,
            int start,
            int end,
            String indent,
            LookupMap<String, Method> readMethodCache,
            LookupMap<String, Method> writeMethodCache,
            LookupMap<String, Class> parcelizerClassCache) {
        super(readMethodCache, writeMethodCache, parcelizerClassCache);
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.currentPosition = startPosition;
        this.indent = indent;
    }
    
    @Override
    public void beginField(int fieldId) {
        // Closes the previous field first, since only the latest open field is tracked.
        finishField();
        writeFieldIndex = fieldId;
        offsets.put(fieldId, parcel.dataPosition());
        // Size placeholder, which finishField overwrites.
        writeInt(0);
        writeInt(fieldId);
    }
    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }
    @Override
    public int readInt() {
        return parcel.readInt();
    }
    @Override
    public String readString() {
        return parcel.readString();
    }
    @Override
    public void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }
    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }
    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }
    
    @Override
    public VersionedParcelParcel createChild() {
        // Before any header has been walked, the child may read to this reader's end; otherwise it
        // ends where the current field ends. For example, after seeking a field whose header sits
        // at 40 with size 24, currentPosition is 64, so the child covers from the current parcel
        // position up to 64.
        return new VersionedParcelParcel(
                parcel,
                parcel.dataPosition(),
                currentPosition == startPosition ? endPosition : currentPosition,
                ToStringHelper.appendTwo(new StringBuilder(), indent, "  "),
                readMethodCache,
                writeMethodCache,
                parcelizerClassCache);
    }
    // Walks the field headers (size, id) until the requested field is found or passed
    @Override
    public boolean seekToField(int fieldId) {
        for (; ; ) {
            
            // At the end of the region, only a header already walked onto the wanted id counts.
            // Otherwise the loop returns true once the last id matches, gives up once that id
            // orders after the wanted one as decimal text (last 5, wanted 3: "5" follows "3", so
            // false), and else reads the next header and moves currentPosition past that field. A
            // header read here leaves the parcel right after it, ready for the field's data.
            if (currentPosition >= endPosition) {
                return readFieldId == fieldId;
            } else if (readFieldId == fieldId) {
                return true;
            } else if (String.valueOf(readFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            } else {
                final int pos = currentPosition;
                parcel.setDataPosition(pos);
                final int size = parcel.readInt();
                final int idx = parcel.readInt();
                currentPosition += size;
                readFieldId = idx;
            }
        }
    }
    
    // Writes the size of the open field back into its header
    public void finishField() {
        // The size counts from the header start, so it includes the 8 header bytes: a header at
        // 100 with data ending at 132 gives 32, exactly what seekToField adds to reach the next
        // header.
        int fieldId = writeFieldIndex;
        if (fieldId >= 0) {
            final int position = offsets.get(fieldId);
            final int finalPos = parcel.dataPosition();
            parcel.setDataPosition(position);
            final int size = finalPos - position;
            parcel.writeInt(size);
            // Restores the write position so later writes go after the field.
            parcel.setDataPosition(finalPos);
        }
    }
    
    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }
    
    @Override
    public byte[] readByteArray() {
        // -1 marks null, as writeByteArray writes it.
        final int length = parcel.readInt();
        if (length < 0) {
            return null;
        } else {
            final byte[] bytes = new byte[length];
            parcel.readByteArray(bytes);
            return bytes;
        }
    }
    
    @Override
    public <T extends Parcelable> T readParcelable() {
        
        // Uses this class's loader to find the stored Parcelable's class.
        return parcel.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }
    @Override
    public void writeByteArray(byte[] val) {
        if (val != null) {
            parcel.writeInt(val.length);
            parcel.writeByteArray(val);
        } else {
            parcel.writeInt(-1);
        }
    }
    
    @Override
    public void writeCharSequence(CharSequence val) {
        TextUtils.writeToParcel(val, parcel, 0);
    }
    
    @Override
    public void writeParcelable(Parcelable val) {
        parcel.writeParcelable(val, 0);
    }
    
}
