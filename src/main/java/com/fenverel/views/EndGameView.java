/*
 * Result screen shown after a fight, with buttons for the menu, a replay and the level list. paint
 * reads levelComplete every frame to draw a green completed or red failed heading, while
 * refreshResources sets the next button's visibility from it. initResources resets the flag to
 * false, so setLevelComplete has to be called after it for a win to show.
 */
package com.fenverel.views;

import com.fenverel.content.Res;
import com.fenverel.engine.Engine;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;

import javax.microedition.lcdui.Graphics;

public class EndGameView extends Activity implements ActivityInterface {

    private NewButton btnNewGame;
    private NewButton btnMenu;
    private NewButton btn_nextLevel;
    private boolean levelComplete = false;

    public EndGameView(int w, int h) {
        super(w, h);
    }

    public void buttonIsPressed(int id) {
    }

    /**
     * The next-level button opens the level list.
     */
    public void buttonIsReleased(int id) {
        if (btnMenu.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_MENU);
        } else if (btnNewGame.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_START_NEW_GAME);
        } else if (btn_nextLevel.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_LEVELS);
        }
    }

    public void returnState(int id, int result) {
    }

    public void initResources() {
        btnMenu = NewButton.createButtonWithImage(this, Res.IMG_BTN_MENU);
        // The three buttons sit in one row at y 100, 50 pixels apart, the first 70 pixels left of
        // the screen centre.
        btnMenu.setPosition(Res.displayHalfWidth - 70, 100);
        btnNewGame = NewButton.createButtonWithImage(this, Res.IMG_BTN_REPLAY);
        btnNewGame.setPosition(Res.displayHalfWidth - 20, 100);
        btn_nextLevel = NewButton.createButtonWithImage(this, Res.IMG_BTN_NEXT);
        btn_nextLevel.setPosition(Res.displayHalfWidth + 30, 100);
        levelComplete = false;
        append(Res.sprBackground);

    }

    public void paint(Graphics g, int x, int y) {
        super.paint(g, x, y);
        if (levelComplete) {
            g.setFont(Res.BIG_BOLD_FONT);
            g.setColor(Res.COLOR_GREEN);
            g.drawString(Res.STR_LEVEL_COMPLETED, Res.displayHalfWidth, 40, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.setFont(Res.BIG_BOLD_FONT);
            g.setColor(Res.COLOR_RED);
            g.drawString(Res.STR_LEVEL_FAILED, Res.displayHalfWidth, 40, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void refreshResources() {
        // Visibility is fixed when this runs, so setLevelComplete must come first for the button
        // to match the heading.
        if (levelComplete) {
            btn_nextLevel.setVisible(true);
        } else {
            btn_nextLevel.setVisible(false);
        }
    }

    public void buttonIsDragged(int id, int x, int y) {
    }

    public void setLevelComplete(boolean levelComplete) {
        this.levelComplete = levelComplete;
    }

}
