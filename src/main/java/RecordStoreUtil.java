import javax.microedition.rms.RecordStore;

public final class RecordStoreUtil {

	/**
	 * Creates the store if it is missing. Returns null on failure, which closeStore and
	 * getRecordsN absorb.
	 */
	public static RecordStore openStore(String storeName) {

		RecordStore ret = null;

		try {
			ret = RecordStore.openRecordStore(storeName, true);
		}
		catch (Exception e) {
		}

		return ret;
	}

	public static void closeStore(RecordStore store) {

		try {
			store.closeRecordStore();
		}
		catch (Exception e) {
		}
	}

	/**
	 * Also 0 when the store is null or closed.
	 */
	public static int getRecordsN(RecordStore store) {

		try {
			return store.getNumRecords();
		}
		catch (Exception e) {
		}

		return 0;
	}
}
