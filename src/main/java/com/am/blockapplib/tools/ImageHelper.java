package com.am.blockapplib.tools;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads each image from the resources once and keeps it.
 */
public class ImageHelper {

	/**
	 * Entries are never removed, so every image loaded stays in memory. A path that failed is not
	 * cached and is tried again on the next call.
	 */
	private static Hashtable cache = new Hashtable();

	/**
	 * The image at the path, or null (reported) when it can't be read.
	 */
	public static Image loadCached(String path) {
		Image image = (Image) cache.get(path);
		if (image == null) {
			try {
				image = Image.createImage(path);
				cache.put(path, image);
			} catch (IOException e) {
				System.err.println("[ImageHelper] can't load " + path + ": " + e);
			}
		}
		return image;
	}
}
