import javax.microedition.rms.RecordStore;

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
                assertNull("an empty store reads as null", helper.readData(store));

                assertEquals(3, helper.addData(store, new int[] {2, 4, 1}));
                assertArrayEquals(new int[] {2, 4, 1}, helper.readData(store));
                assertEquals("no adding to a store that has records", 0, helper.addData(store, new int[] {5, 1, 0}));
                assertEquals(3, store.getNumRecords());
                assertArrayEquals("it overwrote instead", new int[] {5, 1, 0}, helper.readData(store));

                assertEquals(2, helper.updateData(store, new int[] {6, 3}));
                assertArrayEquals("records 1 and 2 in place", new int[] {6, 3, 0}, helper.readData(store));

                store.setRecord(2, "x".getBytes(), 0, 1);
                assertArrayEquals("a record that is not a number reads as 0", new int[] {6, 0, 0}, helper.readData(store));
                helper.closeStore(store);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
