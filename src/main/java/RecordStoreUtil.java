/*
 * Wraps MIDP record store calls so that no RecordStoreException reaches the caller. Instead, open
 * gives null, the count gives 0, read gives an empty string, and writes and close return quietly.
 * Text is stored with the default encoding in both directions.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreUtil{

    /**
     * The true flag creates the store if it does not exist yet.
     */
    public static RecordStore open(String name) {
        try {
            return RecordStore.openRecordStore(name, true);
        } catch (RecordStoreException e) {
            return null;
        }
    }

    public static int recordCount(RecordStore rs) {
        try {
            return rs.getNumRecords();
        } catch (RecordStoreException e) {
            return 0;
        }
    }

    public static void write(RecordStore rs, String text) {
        byte[] data = text.getBytes();
        try {
            rs.addRecord(data, 0, data.length);
        } catch (RecordStoreException e) {
            return;
        }
    }

    /**
     * setRecord replaces the record with this id rather than adding one. Ids start at 1.
     */
    public static void write(RecordStore rs, String text, int id) {
        byte[] data = text.getBytes();
        try {
            rs.setRecord(id, data, 0, data.length);
        } catch (RecordStoreException e) {
            return;
        }
    }

    public static String read(RecordStore rs, int id) {
        try {
            return new String(rs.getRecord(id));
        } catch (RecordStoreException e) {
            // A missing id also lands here, as InvalidRecordIDException is a RecordStoreException.
            return new String();
        }
    }

    public static void close(RecordStore rs) {
        try {
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
            return;
        }
    }
}
