package androidx.versionedparcelable;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * The abstract base of {@link b}: the versioned fields' reads and writes that it implements, and
 * the method and class caches that its child readers share.
 */
abstract class a {

    protected final ArrayMap<String, Method> a;

    protected final ArrayMap<String, Method> b;

    protected final ArrayMap<String, Class> c;

    a(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
            ArrayMap<String, Class> parcelizerCache) {
        this.a = readCache;
        this.b = writeCache;
        this.c = parcelizerCache;
    }

    /** Closes the field being written. */
    public abstract void a();

    public abstract void a(Parcelable parcelable);

    protected abstract void a(CharSequence charSequence);

    public abstract void a(String str);

    public abstract void a(boolean z);

    public abstract void a(byte[] bytes);

    /** Moves to the field with this id; false when it is not there. */
    public abstract boolean a(int fieldId);

    /** A reader or writer for a nested object. */
    protected abstract a b();

    /** Starts writing the field with this id. */
    public abstract void b(int fieldId);

    public abstract void c(int value);

    public abstract boolean d();

    public abstract byte[] e();

    protected abstract CharSequence f();

    public abstract int g();

    public abstract <T extends Parcelable> T h();

    public abstract String i();
}
