/*
 * Checks VersionedParcelParcel, which writes numbered fields and VersionedParcelable objects into
 * an android.os.Parcel. A second VersionedParcelParcel reads them back from the same parcel once
 * it is rewound. The tests cover a missing int field, a round trip of Sample through
 * SampleParcelizer, and the null and no-parcelizer cases. Each test recycles its Parcel at the
 * end.
 */
package versionedparcelable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionedParcelParcelTest {

    private static Parcel rewound(Parcel parcel) {
        // Reading would start where writing stopped, so the position goes back to 0 before a
        // reader wraps the same Parcel.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void fieldsRoundTripAndAbsentFieldsGiveTheDefault() {
        Parcel parcel = Parcel.obtain();
        VersionedParcelParcel out = new VersionedParcelParcel(parcel);
        out.writeFieldStart(7, 1);
        out.writeFieldStart(42, 3);
        // Field 2 is never written, so reading it below returns the default -1 while fields 1 and
        // 3 come back as written.
        out.finishField();

        VersionedParcelParcel in = new VersionedParcelParcel(rewound(parcel));
        assertEquals(7, in.readIntField(-1, 1));
        assertEquals(-1, in.readIntField(-1, 2));
        assertEquals(42, in.readIntField(-1, 3));
        parcel.recycle();
    }

    @Test
    public void versionedParcelableRoundTripsThroughItsParcelizer() {
        Parcel parcel = Parcel.obtain();
        VersionedParcelParcel out = new VersionedParcelParcel(parcel);
        out.writeVersionedParcelable(new Sample(5, "tv"));

        VersionedParcelParcel in = new VersionedParcelParcel(rewound(parcel));
        Sample back = in.readVersionedParcelable();
        assertEquals(5, back.count);
        assertEquals("tv", back.name);
        parcel.recycle();
    }

    @Test
    public void nullAndMissingParcelizer() {
        Parcel parcel = Parcel.obtain();
        VersionedParcelParcel out = new VersionedParcelParcel(parcel);
        // The null is written in a form that reads back as null.
        out.writeVersionedParcelable(null);
        assertNull(new VersionedParcelParcel(rewound(parcel)).readVersionedParcelable());
        try {
            // An anonymous class has no parcelizer to find, so the write throws, and the catch
            // checks the message's ending.
            out.writeVersionedParcelable(new VersionedParcelable() { });
            throw new AssertionError("written without a Parcelizer");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().endsWith("does not have a Parcelizer"));
        }
        parcel.recycle();
    }
}

/** A parcelable with a Parcelizer beside it, as generated ones are. */
class Sample implements VersionedParcelable {
    final int count;
    final String name;

    Sample(int count, String name) {
        this.count = count;
        this.name = name;
    }
}

class SampleParcelizer {
    static Sample read(VersionedParcel p) {
        // Field 1 reads back as 0 when it is absent.
        int count = p.readIntField(0, 1);
        // The name is read only when seekToField finds field 2; otherwise it stays null.
        String name = p.seekToField(2) ? p.readString() : null;
        return new Sample(count, name);
    }

    static void write(Sample s, VersionedParcel p) {
        p.writeFieldStart(s.count, 1);
        // beginField marks field 2 before the string, which matches read's seekToField(2).
        p.beginField(2);
        p.writeString(s.name);
    }
}
