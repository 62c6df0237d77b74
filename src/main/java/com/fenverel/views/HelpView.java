/*
 * Shows the help text with a back button in the top-right corner that returns to the menu. Press
 * and drag events reach the text area before the activity's own handling; releases go to the
 * activity alone.
 */
package com.fenverel.views;

import com.fenverel.content.Res;
import com.fenverel.engine.Engine;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;
import com.ittop.utils.MultiLineText;

import javax.microedition.lcdui.Graphics;

public class HelpView extends Activity implements ActivityInterface {

    private NewButton btnBack;
    private MultiLineText textArea;

    public HelpView(int w, int h) {
        super(w, h);
    }

    public void paint(Graphics g, int x, int y) {
        super.paint(g, x, y);
        textArea.paint(g);
    }

    public boolean pointerPressed(int x, int y) {
        textArea.pointerPressed(x, y);
        super.pointerPressed(x, y);
        // Both handlers return false whatever the text area or activity did.
        return false;
    }

    public boolean pointerDragged(int x, int y) {
        textArea.pointerDragged(x, y);
        super.pointerDragged(x, y);
        return false;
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

        // Built after the back button, whose width it uses; paint and the pointer handlers need
        // initResources to have run.
        textArea = new MultiLineText(Res.HELP_STR, (activityWidth - btnBack.getWidth()), 200, 5, 40);
        this.append(Res.sprBackground);
    }

    public void refreshResources() {
    }

    public void buttonIsDragged(int id, int x, int y) {
    }

}
