/*
 * Reads and writes parcelable fields on an Android Parcel, framing each written field as a length
 * int, a field id int, then its payload. setOutputField opens a frame and closeField back-patches
 * its length. readField walks the frames from a read cursor up to the region end and leaves the
 * parcel at the wanted payload. Sub-parcels share the Parcel and caches but cover a narrower
 * range.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

class b extends a {

    private final Parcel e;

    private final int f;

    private final int g;

    private final String h;

    /**
     * Maps each output field id to the position where its header starts, so closeField can seek
     * back and patch the length.
     */
    private final SparseIntArray d = new SparseIntArray();
    private int i = -1;
    /**
     * Read cursor: the position of the next field header to parse; k holds the id from the last
     * parsed header.
     */
    private int j = 0;
    private int k = -1;

    b(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new androidx.collection.ArrayMap<String, Method>(),
                new androidx.collection.ArrayMap<String, Method>(), new androidx.collection.ArrayMap<String, Class>());
    }

    private b(Parcel parcel, int start, int end, String prefix, androidx.collection.ArrayMap<String, Method> methodCache,
            androidx.collection.ArrayMap<String, Method> secondMethodCache, androidx.collection.ArrayMap<String, Class> classCache) {
        super(methodCache, secondMethodCache, classCache);
        this.e = parcel;
        this.f = start;
        this.g = end;
        this.j = start;
        this.h = prefix;
    }

    @Override // androidx.versionedparcelable.a
    public void closeField() {
        int currentField = this.i;
        if (currentField >= 0) {
            // The length includes the 8-byte header: a field starting at 100 whose payload ends at
            // 120 stores 20, which readField adds to the cursor to reach the next header.
            int fieldStart = this.d.get(currentField);
            int dataPosition = this.e.dataPosition();
            this.e.setDataPosition(fieldStart);
            this.e.writeInt(dataPosition - fieldStart);
            this.e.setDataPosition(dataPosition);
        }
    }

    @Override // androidx.versionedparcelable.a
    public void writeParcelable(Parcelable parcelable) {
        this.e.writeParcelable(parcelable, 0);
    }

    @Override // androidx.versionedparcelable.a
    protected void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.e, 0);
    }

    @Override // androidx.versionedparcelable.a
    public void writeString(String str) {
        this.e.writeString(str);
    }

    @Override // androidx.versionedparcelable.a
    public void writeBoolean(boolean z) {
        this.e.writeInt(z ? 1 : 0);
    }

    @Override // androidx.versionedparcelable.a
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            this.e.writeInt(bytes.length);
            this.e.writeByteArray(bytes);
            return;
        }
        // A length of -1 marks null, which readByteArray maps back to null; an empty array stays
        // distinct as length 0.
        this.e.writeInt(-1);
    }

    @Override // androidx.versionedparcelable.a
    public boolean readField(int fieldId) {
        while (true) {
            int currentField = this.k;
            if (this.j >= this.g) {
                break;
            } else if (currentField == fieldId) {
                return true;
            } else {
                String currentValue = String.valueOf(currentField);
                String wantedValue = String.valueOf(fieldId);
                // Ids are compared as decimal text; if the current one sorts after the wanted one,
                // the field is treated as absent. From the initial -1, "-1" sorts before any
                // non-negative id, so the first header is parsed.
                if (currentValue.compareTo(wantedValue) > 0) {
                    return false;
                }
                this.e.setDataPosition(this.j);
                int readInt = this.e.readInt();
                this.k = this.e.readInt();
                this.j += readInt;
            }
        }
        return this.k == fieldId;
    }

    @Override // androidx.versionedparcelable.a
    protected a createSubParcel() {
        Parcel parcel = this.e;
        int dataPosition = parcel.dataPosition();
        int end = this.j;
        // Before any header is read the cursor still equals the start, so the child may read to
        // this region's end; otherwise it stops at the next field's header.
        if (end == this.f) {
            end = this.g;
        }
        return new b(parcel, dataPosition, end, this.h + "  ", this.readCache, this.writeCache, this.parcelizerCache);
    }

    @Override // androidx.versionedparcelable.a
    public void setOutputField(int fieldId) {
        closeField();
        this.i = fieldId;
        // The 0 is a placeholder length, patched by closeField once the payload is written.
        this.d.put(fieldId, this.e.dataPosition());
        writeInt(0);
        writeInt(fieldId);
    }

    @Override // androidx.versionedparcelable.a
    public void writeInt(int value) {
        this.e.writeInt(value);
    }

    @Override // androidx.versionedparcelable.a
    public boolean readBoolean() {
        return this.e.readInt() != 0;
    }

    @Override // androidx.versionedparcelable.a
    public byte[] readByteArray() {
        int readInt = this.e.readInt();
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.e.readByteArray(bytes);
        return bytes;
    }

    @Override // androidx.versionedparcelable.a
    protected CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.e);
    }

    @Override // androidx.versionedparcelable.a
    public int readInt() {
        return this.e.readInt();
    }

    @Override // androidx.versionedparcelable.a
    public <T extends Parcelable> T readParcelable() {
        // Uses this class's class loader to resolve the Parcelable's class.
        return this.e.readParcelable(b.class.getClassLoader());
    }

    @Override // androidx.versionedparcelable.a
    public String readString() {
        return this.e.readString();
    }
}
