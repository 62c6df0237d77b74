/*
 * Stand-in for Nokia In-App Payment, which can't be had here.
 */
package com.nokia.payment;

public interface NPayListener {

	public void productDataReceived(ProductData[] dataItems);

	public void purchaseCompleted(PurchaseData data);
}
