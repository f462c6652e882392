/*
 * Writes numbered fields into a Parcel with one ParcelWriter, rewinds it and reads them back with
 * a second ParcelWriter over the same Parcel. Each containsField call must therefore leave the
 * position on that field's int.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Numbered fields written with ParcelWriter.startField and found again with containsField. */
@RunWith(RobolectricTestRunner.class)
public class ParcelWriterTest {
	/**
	 * Rewinds to the start before wrapping, because writing left the position at the end of the
	 * data.
	 */
	private static ParcelWriter reader(Parcel parcel) {
		parcel.setDataPosition(0);
		return new ParcelWriter(parcel);
	}

	@Test
	public void fieldsAreFoundInNumberOrderPastNine() {
		Parcel parcel = Parcel.obtain();
		ParcelWriter writer = new ParcelWriter(parcel);
		// Numbers 9 and 10 check that the lookup moves past single-digit field numbers in order.
		writer.startField(9);
		parcel.writeInt(90);
		writer.startField(10);
		parcel.writeInt(100);
		ParcelWriter reader = reader(parcel);
		assertTrue(reader.containsField(9));
		assertEquals(90, parcel.readInt());
		assertTrue(reader.containsField(10));
		assertEquals(100, parcel.readInt());
	}

	@Test
	public void aFieldPastTheLastRecordIsMissing() throws Exception {
		Parcel parcel = Parcel.obtain();
		new ParcelWriter(parcel).startField(1);
		parcel.writeInt(10);
		ParcelWriter reader = reader(parcel);
		boolean[] found = {true};
		// Runs on a daemon thread with a five-second join, so a search that never stops at the end
		// of the data is caught instead of hanging. found starts true, so false shows that the
		// call returned it.
		Thread lookup = new Thread(() -> found[0] = reader.containsField(2));
		lookup.setDaemon(true);
		lookup.start();
		lookup.join(5000);
		assertFalse("the lookup ends", lookup.isAlive());
		assertFalse(found[0]);
	}
}
