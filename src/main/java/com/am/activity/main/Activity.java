package com.am.activity.main;

import com.am.activity.components.NewButton;

import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Base of every screen. Its layers are painted as a LayerManager paints them: the first appended
 * on top, the last appended at the bottom. A touch on a visible button becomes a call of
 * buttonIsPressed, buttonIsReleased or buttonIsDragged with that button's id.
 */
public abstract class Activity extends LayerManager {

	/**
	 * These are kept for subclasses to lay out in.
	 */
	protected int activityWidth;
	protected int activityHeight;

	public Activity(int width, int height) {
		activityWidth = width;
		activityHeight = height;
	}

	public abstract void buttonIsPressed(int id);

	public abstract void buttonIsReleased(int id);

	public abstract void buttonIsDragged(int id, int x, int y);

	/**
	 * A press that misses every button calls nothing and returns false, so the caller can tell a
	 * button press from one elsewhere.
	 */
	public boolean pointerPressed(int x, int y) {
		NewButton button = buttonAt(x, y);
		if (button != null) {
			buttonIsPressed(button.getID());
		}
		return button != null;
	}

	public boolean pointerReleased(int x, int y) {
		NewButton button = buttonAt(x, y);
		if (button != null) {
			buttonIsReleased(button.getID());
		}
		return button != null;
	}

	public boolean pointerDragged(int x, int y) {
		NewButton button = buttonAt(x, y);
		if (button != null) {
			buttonIsDragged(button.getID(), x, y);
		}
		return button != null;
	}

	/**
	 * The topmost visible button under the point, or null.
	 */
	private NewButton buttonAt(int x, int y) {
		// Index 0 is the topmost layer, so the first match is the button drawn above the others.
		// Hidden buttons never match. The right and bottom edges are excluded: x 10 with width 20
		// covers 10 to 29.
		for (int i = 0; i < getSize(); i++) {
			Layer layer = getLayerAt(i);
			if (layer instanceof NewButton && layer.isVisible()
					&& x >= layer.getX() && x < layer.getX() + layer.getWidth()
					&& y >= layer.getY() && y < layer.getY() + layer.getHeight()) {
				return (NewButton) layer;
			}
		}
		return null;
	}
}
