/*
 * Stand-in for Nokia In-App Payment, which can't be had here: a product's price.
 */
package com.nokia.payment;

public class ProductData {

	private final String localizedPrice;
	private final String currency;

	public ProductData(String localizedPrice, String currency) {
		this.localizedPrice = localizedPrice;
		this.currency = currency;
	}

	public String getLocalizedPrice() {
		return localizedPrice;
	}

	public String getCurrency() {
		return currency;
	}
}
