package com.am.activity.interfaces;

import javax.microedition.lcdui.Graphics;

/**
 * What the screen canvas calls on the view that is current.
 */
public interface ActivityInterface {

	/**
	 * x and y are the offset to paint at.
	 */
	public void paint(Graphics g, int x, int y);

	public void initResources();

	public void refreshResources();

	/**
	 * The pointer methods return whether the view took the event.
	 */
	public boolean pointerPressed(int x, int y);

	public boolean pointerReleased(int x, int y);

	public boolean pointerDragged(int x, int y);
}
