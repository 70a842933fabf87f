/*
 * Stores an int array in an MIDP record store as decimal-text records, whose ids 1..n match array
 * positions 0..n-1. A caller opens the store, writes with addData (which falls back to
 * updateData), reads with readData and then closes the store. Every method absorbs failures and
 * reports them through its return value.
 */
package com.dorromex;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreHelper {

    /**
     * The store is created if it is missing. Any failure returns null, which callers must check
     * for.
     */
    public RecordStore openStore(String storeName) {

        RecordStore data = null;
        
        try {
             data = RecordStore.openRecordStore(storeName, true);
        }
        catch (Exception e) {

        }
        
        return data;
    }
    
    /**
     * Setting data to null affects only this parameter, not the caller's reference. A null store
     * throws a NullPointerException, which is not caught here.
     */
    public boolean closeStore(RecordStore data) {
        
        try {
             data.closeRecordStore();
             data = null;
        }
        catch (RecordStoreException rse) {
             data = null;
             return false;
        }
        return true;        
    }
    
    /**
     * Returns null for an empty store or a failed count. A record that is missing, unreadable or
     * not an integer (for example "abc") becomes 0 at its position.
     */
    public int[] readData(RecordStore data) {
        int numRecords = 0;
        int returnArray[] = null;
        String recording = "";
        try {
                 numRecords = data.getNumRecords();

                 if (numRecords > 0)
                 {
                     returnArray = new int[numRecords];
                     
                     for (int i = 1; i <= numRecords; i++) {

                         try
                         {
                             recording = new String( data.getRecord(i));
                             returnArray[i-1] = Integer.parseInt(recording);
                         }
                         catch (Exception e)
                         {
                             returnArray[i-1] = 0;
                         }
                     }
                 }
           }
           catch (Exception e) {
                 recording = "";
           }
   
           recording = null;

        return returnArray;
    }
    
    /**
     * Records 1..scores.length must already exist; the count returned is how many were written,
     * stopping at the first write that fails.
     */
    public int updateData(RecordStore data,int scores[]) {
         
         int counter = 0;
         try {
             // A null scores array throws inside the outer try, which returns 0.
             while (counter != scores.length)
             {
                     // Stored as decimal text, e.g. 1250 becomes the four bytes of "1250", which
                     // readData parses back.
                     String playerScore = scores[counter]+"";
                     byte[] inputBytes = playerScore.getBytes();

                     try {
                     data.setRecord(counter + 1, inputBytes, 0, inputBytes.length);
                     counter++;
                     }
                     catch (Exception e)
                     {
                     break;
                     }
             }
           }
           catch (Exception e) {
         
           }           
      
        return counter;
    }
    
    /**
     * Adds records only to an empty store, fixing ids 1..n; otherwise overwrites in place. Returns
     * how many were written, stopping at the first write that fails.
     */
    public int addData(RecordStore data,int scores[]) {
         
         int counter = 0;
         try {
             if (data.getNumRecords() == 0) {
             
                 while (counter != scores.length)
                 {
                         String playerScore = scores[counter]+"";
                         byte[] inputBytes = playerScore.getBytes();
    
                         try {
                         
                         data.addRecord(inputBytes, 0, inputBytes.length);
                         counter++;
                         }
                         catch (Exception e)
                         {
                         break;
                         }
                 }
             }
             else {
                // A store holding 3 records, given 5 scores, updates ids 1..3 and returns 3,
                // because setRecord on id 4 fails.
                counter = updateData(data,scores);
             }
           }
           catch (Exception e) {
         
           }           
      
        return counter;
    }
    
}
