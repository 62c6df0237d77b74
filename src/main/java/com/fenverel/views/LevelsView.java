/*
 * A level-select screen. It lays out NUMBER_OF_LEVELS LevelButtons, and on refresh it enables only
 * the levels the Engine reports as available. Each pointer release is passed to every button,
 * which does its own hit test, and a released level starts a new game. The back button returns to
 * the menu.
 */
package com.fenverel.views;

import com.fenverel.content.Res;
import com.fenverel.engine.Engine;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class LevelsView extends Activity implements ActivityInterface, LevelButtonListener {
    public static final int NUMBER_OF_LEVELS = 5;

    public LevelsView(int width, int height) {
        super(width, height);
    }

    public void buttonIsDragged(int id, int x, int y) {
    }

    public void buttonIsPressed(int id) {
    }

    private NewButton btnBack;
    private LevelButton[] btns_level;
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

        btns_level = new LevelButton[NUMBER_OF_LEVELS];
        // The first x is half the display width minus 115. With a half width of 120 it is 5,
        // giving columns at 5, 50, 95, 140 and 185 on a 240-wide screen.
        int posx = Res.displayHalfWidth-25-45-45, posy = 50;
        int deltaPosX = 45;
        int deltaPosY = 65;
        int numberOfCurrentLevel = 1;
        for (int i = 0; i < btns_level.length; i++) {
            
            // Each button gets a 40x40 frame sprite and a 1-based level number, one more than its
            // index.
            btns_level[i] = new LevelButton(new Sprite(Res.BTN_EMPTY, 40, 40), numberOfCurrentLevel, this);
            btns_level[i].setPosition(posx, posy);
            btns_level[i].setTextColor(Res.COLOR_BLACK);

            posx += deltaPosX;
            // A new row starts at x 10 (not at the first column's x), 65 pixels lower, once the
            // next x would pass the width minus 45.
            if (posx > activityWidth - deltaPosX){
                posx = 10;
                posy += deltaPosY;
            }

            numberOfCurrentLevel++;
        }

        // The level buttons are not appended here. paint draws them after super.paint, so they
        // appear above the background.
        append(Res.sprBackground);
    }

    
    public void paint(Graphics g, int x, int y) {
        super.paint(g, x, y);
        for (int i = 0; i < btns_level.length; i++) {
            btns_level[i].paint(g);
        }
    }

    public void refreshResources() {
        int availableLevel = Engine.getInstance().getAvailableLevel();
        setActiveLevelButtons(availableLevel);
    }

    private void setActiveLevelButtons(int availableLevel) {
        if(availableLevel > NUMBER_OF_LEVELS){
            System.out.println("ERROR! Available level can't be greater number of levels");
            return;
        }
        for (int i = 0; i < btns_level.length; i++) {
            // Indices below availableLevel are enabled. With 3, buttons 0 to 2 are enabled and 3
            // to 4 are disabled. A value of 0 or less disables them all, and a value above
            // NUMBER_OF_LEVELS leaves them as they are.
            if(i <= availableLevel - 1){
                btns_level[i].setBtnEnable(true);
            }else{
                btns_level[i].setBtnEnable(false);
            }
        }
    }

    public void buttonPressed() {
    }

    public boolean pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        for (int i = 0; i < btns_level.length; i++) {
            btns_level[i].buttonReleased(x, y);
        }
        // Every button gets the release, and this method returns false whatever was hit.
        return false;
    }

    public void buttonReleased(int level) {
        // The level is 1-based, as set in initResources.
        Engine.getInstance().startNewGame(level);
    }
}
