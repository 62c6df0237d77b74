package com.am.activity.interfaces;

/**
 * Receives the events that views raise, such as a request to change the screen.
 */
public interface ActivityListener {

	/**
	 * The int is an event code, such as Engine.EVENT_SHOW_MENU.
	 */
	public void handleEvent(int event);
}
