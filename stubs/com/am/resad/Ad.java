/*
 * Stand-in for the banner ad service, which can't be reached here: a plain box takes the banner's
 * place, and openLink only reports the request.
 */
package com.am.resad;

import javax.microedition.midlet.MIDlet;

public class Ad {

	private static final int BANNER_WIDTH = 240;
	private static final int BANNER_HEIGHT = 30;

	private final int width;
	private final int height;

	private Ad(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static Ad createInstance(MIDlet midlet, int width, int height, boolean testMode) {
		return new Ad(width, height);
	}

	/**
	 * A banner on a screen of the instance's size, aligned left, center or right and top,
	 * center or bottom.
	 */
	public BannerSprite createBannerSprite(int id, String hAlign, String vAlign) {
		int x = "left".equals(hAlign) ? 0 : "right".equals(hAlign) ? width - BANNER_WIDTH
				: (width - BANNER_WIDTH) / 2;
		int y = "top".equals(vAlign) ? 0 : "bottom".equals(vAlign) ? height - BANNER_HEIGHT
				: (height - BANNER_HEIGHT) / 2;
		return new BannerSprite(x, y, BANNER_WIDTH, BANNER_HEIGHT);
	}

	public void openLink() {
		System.out.println("[Ad stand-in] openLink: there is no ad service here");
	}
}
