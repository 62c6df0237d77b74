/*
 * Shows the about text over the shared background with a back button in the top-right corner;
 * releasing that button asks the Engine for the menu.
 */
package com.fenverel.views;

import com.fenverel.content.Res;
import com.fenverel.engine.Engine;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;
import com.ittop.utils.MultiLineText;

import javax.microedition.lcdui.Graphics;

public class AboutView extends Activity implements ActivityInterface {

	private NewButton btnBack;
	private MultiLineText textArea;

	public AboutView(int w, int h) {
		super(w, h);
	}

	public void buttonIsPressed(int id) {
	}

	public void buttonIsReleased(int id) {
		if (btnBack.getID() == id) {
			Engine.getInstance().handleEvent(Engine.EVENT_SHOW_MENU);
		}
	}

	public void returnState(int id, int result) {
	}

	public void initResources() {
		btnBack = NewButton.createButtonWithImage(this, Res.IMG_BTN_BACK);
		btnBack.setPosition(activityWidth - btnBack.getWidth(), 0);

		textArea = new MultiLineText(Res.ABOUT_STR, 255, 200, 5, 40);
		this.append(Res.sprBackground);
	}

	public void paint(Graphics g, int x, int y) {
		super.paint(g, x, y);
		// Painted after super.paint so the text lies over whatever the activity draws; textArea
		// exists only once initResources has run.
		textArea.paint(g);
	}

	public void refreshResources() {
	}

	public void buttonIsDragged(int id, int x, int y) {
	}

}
