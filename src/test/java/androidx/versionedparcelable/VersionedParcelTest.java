package androidx.versionedparcelable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionedParcelTest {

    @Test
    public void fieldsReadBackByIdSkippingOthers() {
        Parcel parcel = Parcel.obtain();
        b writer = new b(parcel);
        writer.b(1);
        writer.c(42);
        writer.b(2);
        writer.a("skipped");
        writer.b(3);
        writer.a((byte[]) null);
        writer.b(4);
        writer.a("four");
        writer.a(new byte[]{7, 8});
        writer.b(5);
        writer.a(true);
        writer.a();
        parcel.setDataPosition(0);

        b reader = new b(parcel);
        assertTrue(reader.a(1));
        assertEquals(42, reader.g());
        assertTrue(reader.a(3));
        assertNull(reader.e());
        assertTrue(reader.a(4));
        assertEquals("four", reader.i());
        assertEquals(8, reader.e()[1]);
        assertTrue(reader.a(5));
        assertTrue(reader.d());
        assertFalse(reader.a(6));
        parcel.recycle();
    }
}
