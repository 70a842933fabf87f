/*
 * Keeps an int array in a record store as one decimal string per record, with array index i in
 * record ID i + 1. Callers open a store, read or save it, then close it. Failures are handled
 * inside each method and shown only through the return values: null, false, or how many values
 * were written.
 */
package com.dorromex;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class IntRecordStore {

    /**
     * Creates the store if it does not exist, and returns null if opening fails.
     */
    public RecordStore openStore(String name) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
        } catch (Exception ex) {
            store = null;
        }
        return store;
    }

    public boolean closeStore(RecordStore rs) {
        try {
            rs.closeRecordStore();
            rs = null;
        } catch (RecordStoreException ex) {
            return false;
        }
        return true;
    }

    /**
     * Assumes record IDs 1 to count with no gaps; a missing or unparsable record becomes 0.
     * Returns null when the store is empty or cannot be read.
     */
    public int[] readScores(RecordStore store) {
        int[] scores = null;

        try {
            int count = store.getNumRecords();

            if (count > 0) {
                scores = new int[count];
                for (int i = 1; i <= count; i++) {
                    try {
                        scores[i - 1] = Integer.parseInt(new String(store.getRecord(i)));
                    } catch (Exception ex) {
                        scores[i - 1] = 0;
                    }
                }
            }
        } catch (Exception ex) {
        }
        store = null;
        return scores;
    }

    /**
     * Only overwrites existing records and stops at the first one that fails, e.g. three records
     * and five scores gives 3, because setRecord(4) throws.
     */
    public int writeScores(RecordStore store, int[] scores) {
        byte[] bytes = null;
        int i = 0;

        try {
            while (i != scores.length) {
                String s = "" + scores[i];
                bytes = s.getBytes();
                try {
                    store.setRecord(i + 1, bytes, 0, bytes.length);
                } catch (Exception ex) {
                    break;
                }
                i++;
            }
        } catch (Exception ex) {
        }
        store = null;
        return i;
    }

    /**
     * An empty store gets one added record per score, which a newly created store numbers from 1
     * upward to match readScores. A store that already has records goes to writeScores, so it
     * never grows here.
     */
    public int saveScores(RecordStore store, int[] scores) {
        byte[] bytes = null;
        int i = 0;

        try {
            if (store.getNumRecords() == 0) {
                while (i != scores.length) {
                    String s = "" + scores[i];
                    bytes = s.getBytes();
                    try {
                        store.addRecord(bytes, 0, bytes.length);
                    } catch (Exception ex) {
                        break;
                    }
                    i++;
                }
            } else {
                i = writeScores(store, scores);
            }
        } catch (Exception ex) {
        }
        store = null;
        return i;
    }
}
