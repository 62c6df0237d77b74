package com.ittop.utils;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one int in a record store of its own.
 */
public class RMSWorker {

	private final String storeName;

	public RMSWorker(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * The stored value, or 0 when nothing is stored yet or the store can't be read.
	 */
	public int read() {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(storeName, true);
			// An empty store reads as 0, the same as a stored 0 or a failed read.
			if (store.getNumRecords() == 0) {
				return 0;
			}
			// Record 1 holds the value as decimal text in the platform's default encoding, the
			// same way write encodes it.
			return Integer.parseInt(new String(store.getRecord(1)));
		} catch (Exception e) {
			System.out.println("[RMSWorker] can't read " + storeName + ": " + e);
			return 0;
		} finally {
			close(store);
		}
	}

	public void write(int value) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(storeName, true);
			byte[] data = String.valueOf(value).getBytes();
			// The first write adds record 1 to the new store, and later writes overwrite it, so
			// the store only ever holds that one record.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
			System.out.println("[RMSWorker] can't write " + storeName + ": " + e);
		} finally {
			close(store);
		}
	}

	private static void close(RecordStore store) {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}
}
