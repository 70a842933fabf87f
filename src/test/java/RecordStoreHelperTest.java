/*
 * Both tests run through onEventThread and wrap any exception in AssertionError, which
 * onEventThread rethrows. The first covers read, add, update and a non-numeric record on one
 * store. The second covers a store with a missing record and a RecordStore whose addRecord always
 * throws.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

import org.junit.Test;

import com.dorromex.RecordStoreHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RecordStoreHelperTest extends MidletHarness {

    @Test
    public void readsAddsOnlyToAnEmptyStoreAndOverwritesInPlace() {
        onEventThread(() -> {
            try {
                RecordStoreHelper helper = new RecordStoreHelper();
                RecordStore store = helper.openStore("helper-test");
                // A new store named helper-test has no records, and readData returns null for it
                // rather than an empty array.
                assertNull("an empty store reads as null", helper.readData(store));

                assertEquals(3, helper.addData(store, new int[] {2, 4, 1}));
                assertArrayEquals(new int[] {2, 4, 1}, helper.readData(store));
                // addData returns the count written; on a store that already has records it
                // updates records 1 to 3 in place, so the count stays 3.
                assertEquals("no adding to a store that has records: its three are overwritten", 3, helper.addData(store, new int[] {5, 1, 0}));
                assertEquals(3, store.getNumRecords());
                assertArrayEquals("it overwrote instead", new int[] {5, 1, 0}, helper.readData(store));

                // With two values, updateData writes only records 1 and 2 and returns 2; record 3
                // keeps its 0.
                assertEquals(2, helper.updateData(store, new int[] {6, 3}));
                assertArrayEquals("records 1 and 2 in place", new int[] {6, 3, 0}, helper.readData(store));

                // Record ids start at 1, so this replaces the second value, 3, with a non-numeric
                // byte.
                store.setRecord(2, "x".getBytes(), 0, 1);
                assertArrayEquals("a record that is not a number reads as 0", new int[] {6, 0, 0}, helper.readData(store));
                helper.closeStore(store);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aFailedWriteEndsTheSaveWithTheCountWritten() {
        onEventThread(() -> {
            try {
                RecordStoreHelper helper = new RecordStoreHelper();
                RecordStore store = helper.openStore("short-store");
                store.addRecord("2".getBytes(), 0, 1);
                store.addRecord("4".getBytes(), 0, 1);
                // Record 3 does not exist, so updateData stops after writing 3 and 3 into records
                // 1 and 2 and returns 2.
                assertEquals("record 3 is missing", 2, helper.updateData(store, new int[] {3, 3, 1}));
                assertArrayEquals(new int[] {3, 3}, helper.readData(store));
                helper.closeStore(store);

                // getNumRecords returns 0, so addData tries to add, and each addRecord throws
                // RecordStoreFullException; addData returns 0 instead of throwing.
                RecordStore full = new RecordStore() {
                    public int getNumRecords() {
                        return 0;
                    }

                    public int addRecord(byte[] data, int offset, int size) throws RecordStoreException {
                        throw new RecordStoreFullException();
                    }
                };
                assertEquals("the phone's storage is full", 0, helper.addData(full, new int[] {2, 4, 1}));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
