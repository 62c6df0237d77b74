/*
 * Records purchased product ids in an RMS record store and answers whether an id has been
 * recorded, opening and closing the store on each call.
 */
package com.am.blockapplib.utils;

import javax.microedition.rms.RecordStore;

/**
 * Keeps the ids of purchased products in a record store, one record an id.
 */
public class PurchaseStore {

	private final String storeName;

	public PurchaseStore(String storeName) {
		this.storeName = storeName;
	}

	public boolean isPurchased(String productId) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(storeName, true);
			// Reads ids from 1 up to just below getNextRecordID and compares each record, decoded
			// as UTF-8, with the product id.
			for (int id = 1; id < store.getNextRecordID(); id++) {
				if (productId.equals(new String(store.getRecord(id), "UTF-8"))) {
					return true;
				}
			}
		} catch (Exception e) {
			// If the store can't be read, the method returns false, so the product counts as not
			// purchased.
			System.err.println("[PurchaseStore] can't read " + storeName + ": " + e);
		} finally {
			close(store);
		}
		return false;
	}

	public void store(String productId) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(storeName, true);
			byte[] data = productId.getBytes("UTF-8");
			// Each call appends a new record, so storing an id twice leaves two records;
			// isPurchased still finds it.
			store.addRecord(data, 0, data.length);
		} catch (Exception e) {
			System.err.println("[PurchaseStore] can't write " + storeName + ": " + e);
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
