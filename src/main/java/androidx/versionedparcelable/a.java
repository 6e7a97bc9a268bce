package androidx.versionedparcelable;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * The abstract base of {@link b}: the versioned fields' reads and writes that it implements, and
 * the method and class caches that its child readers share.
 */
abstract class a {

    /**
     * Keyed by String. The read cache, write cache and parcelizer cache are set once in the
     * constructor and never replaced.
     */
    protected final ArrayMap<String, Method> readCache;

    protected final ArrayMap<String, Method> writeCache;

    protected final ArrayMap<String, Class> parcelizerCache;

    /**
     * Stores the three maps as given, without copying, so instances built with the same maps share
     * their cached entries.
     */
    a(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
            ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    /** Closes the field being written. */
    public abstract void closeField();

    public abstract void writeParcelable(Parcelable parcelable);

    protected abstract void writeCharSequence(CharSequence charSequence);

    public abstract void writeString(String str);

    public abstract void writeBoolean(boolean z);

    /**
     * Null is accepted; the matching readByteArray gives null back, as VersionedParcelTest checks.
     */
    public abstract void writeByteArray(byte[] bytes);

    /** Moves to the field with this id; false when it is not there. */
    public abstract boolean readField(int fieldId);

    /** A reader or writer for a nested object. */
    protected abstract a createSubParcel();

    /** Starts writing the field with this id. */
    public abstract void setOutputField(int fieldId);

    public abstract void writeInt(int value);

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    protected abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();
}
