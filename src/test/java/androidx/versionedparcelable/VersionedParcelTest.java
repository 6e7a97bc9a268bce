/*
 * Round-trips fields through b over a single Parcel: it writes five fields, rewinds, then reads
 * back fields 1, 3, 4 and 5 by id and never asks for field 2. It checks that a null byte array
 * comes back null, that one field can hold two values read in the order they were written, and
 * that asking for an id that was never written returns false.
 */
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
        writer.setOutputField(1);
        writer.writeInt(42);
        writer.setOutputField(2);
        writer.writeString("skipped");
        writer.setOutputField(3);
        writer.writeByteArray(null);
        writer.setOutputField(4);
        writer.writeString("four");
        writer.writeByteArray(new byte[]{7, 8});
        writer.setOutputField(5);
        writer.writeBoolean(true);
        writer.closeField();
        // Rewinding makes the reader start at the first field that was written.
        parcel.setDataPosition(0);

        b reader = new b(parcel);
        assertTrue(reader.readField(1));
        assertEquals(42, reader.readInt());
        assertTrue(reader.readField(3));
        assertNull(reader.readByteArray());
        assertTrue(reader.readField(4));
        assertEquals("four", reader.readString());
        assertEquals(8, reader.readByteArray()[1]);
        assertTrue(reader.readField(5));
        assertTrue(reader.readBoolean());
        assertFalse(reader.readField(6));
        parcel.recycle();
    }
}
