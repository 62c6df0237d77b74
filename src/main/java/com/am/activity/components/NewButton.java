package com.am.activity.components;

import com.am.activity.main.Activity;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A button drawn from an image. Each button has its own id, which its activity hands to the
 * view's buttonIsPressed, buttonIsReleased and buttonIsDragged.
 */
public class NewButton extends Sprite {

	/**
	 * Ids count up from 0 across every button of every activity, so no two buttons created in one
	 * run share an id.
	 */
	private static int nextID = 0;

	private final int id;

	private NewButton(Image image) {
		super(image);
		id = nextID++;
	}

	/**
	 * Creates a button and puts it on the activity.
	 */
	public static NewButton createButtonWithImage(Activity activity, Image image) {
		NewButton button = new NewButton(image);
		activity.append(button);
		return button;
	}

	public int getID() {
		return id;
	}
}
