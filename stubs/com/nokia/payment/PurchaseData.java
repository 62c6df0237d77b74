/*
 * Stand-in for Nokia In-App Payment, which can't be had here: the outcome of a purchase.
 */
package com.nokia.payment;

public class PurchaseData {

	private final int status;

	public PurchaseData(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
