/*
 * Stand-in for the ad service's banner: a plain box that follows taps.
 */
package com.am.resad;

import javax.microedition.lcdui.Graphics;

public class BannerSprite {

	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private boolean touched = false;

	BannerSprite(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void paint(Graphics g) {
		g.setColor(0xeeeeee);
		g.fillRect(x, y, width, height);
		g.setColor(0x666666);
		g.drawRect(x, y, width - 1, height - 1);
		g.drawString("Ad", x + width / 2, y + height / 2 - g.getFont().getHeight() / 2,
				Graphics.TOP | Graphics.HCENTER);
	}

	public void touchDown(int touchX, int touchY) {
		touched = contains(touchX, touchY);
	}

	/**
	 * True when a tap that began on the banner ends on it.
	 */
	public boolean touchUp(int touchX, int touchY) {
		boolean tapped = touched && contains(touchX, touchY);
		touched = false;
		return tapped;
	}

	private boolean contains(int touchX, int touchY) {
		return touchX >= x && touchX < x + width && touchY >= y && touchY < y + height;
	}
}
