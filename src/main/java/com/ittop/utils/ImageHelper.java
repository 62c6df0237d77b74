package com.ittop.utils;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads images from the resources, at their own size or scaled.
 */
public class ImageHelper {

	private static ImageHelper instance;

	public static ImageHelper getInstance() {
		if (instance == null) {
			instance = new ImageHelper();
		}
		return instance;
	}

	/**
	 * The image at the path, or null (reported) when it can't be read.
	 */
	public Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			System.out.println("[ImageHelper] can't load " + path + ": " + e);
			return null;
		}
	}

	/**
	 * The image at the path scaled to width x height, nearest pixel, transparency kept.
	 */
	public Image loadImage(String path, int width, int height) {
		Image source = loadImage(path);
		if (source == null) {
			return null;
		}
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		// Both whole images are held as int arrays at once: 4 bytes a pixel for the source and 4
		// for the result.
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Each target pixel takes the source pixel at the rounded-down proportional place.
			// From 400 to 200 wide, x 3 reads source column 3*400/200 = 6.
			int sourceRow = (y * sourceHeight / height) * sourceWidth;
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
			}
		}
		// true keeps the alpha that getRGB read, so transparent pixels stay transparent.
		return Image.createRGBImage(pixels, width, height, true);
	}
}
