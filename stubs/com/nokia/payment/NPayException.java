/*
 * Stand-in for Nokia In-App Payment, which can't be had here.
 */
package com.nokia.payment;

public class NPayException extends Exception {

	public NPayException(String message) {
		super(message);
	}
}
