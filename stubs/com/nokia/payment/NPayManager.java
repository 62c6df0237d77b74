/*
 * Stand-in for Nokia In-App Payment, which can't be had here. It answers every purchase as not
 * paid (status 1); no payment can be made through it.
 */
package com.nokia.payment;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public class NPayManager {

	private static final int STATUS_NOT_PAID = 1;

	private NPayListener listener;

	public NPayManager(MIDlet midlet) throws NPayException {
	}

	public void setNPayListener(NPayListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers the listener with a price for each product asked.
	 */
	public void getProductData(String[] productIds) {
		ProductData[] data = new ProductData[productIds.length];
		for (int i = 0; i < productIds.length; i++) {
			data[i] = new ProductData("0.99", "EUR");
		}
		listener.productDataReceived(data);
	}

	public boolean isNPayAvailable() {
		return true;
	}

	public void launchNPaySetup() throws ConnectionNotFoundException {
		throw new ConnectionNotFoundException("no In-App Payment setup in this stand-in");
	}

	public void purchaseProduct(String productId) {
		listener.purchaseCompleted(new PurchaseData(STATUS_NOT_PAID));
	}
}
