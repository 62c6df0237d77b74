package com.am.blockapplib.main;

/**
 * Told by BlockerView when the game is unlocked and when the blocker shows or hides.
 */
public interface BlockerListener {

	/**
	 * Comes after onBlockerHide when the message shown after a purchase is closed.
	 */
	public void onAppUnlock();

	public void onBlockerShow();

	public void onBlockerHide();
}
