/*
 * Replacement for MicroEmulator 2.0.4's Sprite, whose pixel-level collision finds a frame's place
 * in the image by its row count instead of its column count, so for a sheet of frames in one row
 * (player.png, enemy.png) it reads outside the image and throws. It holds only what the game
 * calls: frames in a grid, painting, and collision with another Sprite.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

	private Image image;
	private int columns;
	private int frameCount;
	private int frame = 0;

	public Sprite(Image image) {
		this(image, image.getWidth(), image.getHeight());
	}

	public Sprite(Image image, int frameWidth, int frameHeight) {
		super(0, 0, frameWidth, frameHeight, true);
		setImage(image, frameWidth, frameHeight);
	}

	/**
	 * Frames are frameWidth x frameHeight cells of the image, numbered row by row.
	 */
	public void setImage(Image image, int frameWidth, int frameHeight) {
		if (frameWidth < 1 || frameHeight < 1 || image.getWidth() % frameWidth != 0
				|| image.getHeight() % frameHeight != 0) {
			throw new IllegalArgumentException();
		}
		this.image = image;
		setSize(frameWidth, frameHeight);
		columns = image.getWidth() / frameWidth;
		frameCount = columns * (image.getHeight() / frameHeight);
		if (frame >= frameCount) {
			frame = 0;
		}
	}

	public void setFrame(int frame) {
		if (frame < 0 || frame >= frameCount) {
			throw new IndexOutOfBoundsException();
		}
		this.frame = frame;
	}

	public final int getFrame() {
		return frame;
	}

	public final void paint(Graphics g) {
		if (isVisible()) {
			g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(),
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * True when both are visible and their frames overlap; at pixel level, only where both have
	 * an opaque pixel.
	 */
	public final boolean collidesWith(Sprite other, boolean pixelLevel) {
		// Overlap is taken over the whole frame. MIDP's Sprite would use its collision rectangle
		// and transform, which this stub has no way to set.
		if (!isVisible() || !other.isVisible()) {
			return false;
		}
		int left = Math.max(getX(), other.getX());
		int top = Math.max(getY(), other.getY());
		int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
		int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
		if (width <= 0 || height <= 0) {
			return false;
		}
		if (!pixelLevel) {
			return true;
		}
		int[] mine = pixels(left, top, width, height);
		int[] theirs = other.pixels(left, top, width, height);
		for (int i = 0; i < mine.length; i++) {
			if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
				return true;
			}
		}
		return false;
	}

	private int[] pixels(int left, int top, int width, int height) {
		int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, frameX() + left - getX(), frameY() + top - getY(), width,
				height);
		return pixels;
	}

	private int frameX() {
		return (frame % columns) * getWidth();
	}

	private int frameY() {
		return (frame / columns) * getHeight();
	}
}
