/*
 * The main menu. It creates start, help, about, exit and sound buttons, places them from the
 * activity size and the buttons' own sizes, and maps each button release to an Engine event or
 * action. The sound button toggles the Engine's music flag and swaps its image to match.
 */
package com.fenverel.views;

import com.fenverel.content.Res;
import com.fenverel.engine.Engine;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;

import javax.microedition.lcdui.Graphics;

public class MenuView extends Activity implements ActivityInterface {
    public MenuView(int width, int height) {
        super(width, height);
    }

    public void paint(Graphics g, int x, int y) {
        super.paint(g, x, y);
        
    }

    public void buttonIsDragged(int id, int x, int y) {
    }

    public void buttonIsPressed(int id) {
    }

    private NewButton btnStart;
    private NewButton btnHelp;
    private NewButton btnAbout;
    private NewButton btnExit;
    private NewButton btnSounds;

    /**
     * Set by initPosOfElements, which initResources calls before placing the buttons.
     */
    private int btnStartX;
    private int btnStartY;
    private int btnHelpX;
    private int btnHelpY;
    private int btnAboutX;
    private int btnAboutY;
    private int btnExitX;
    private int btnExitY;

    /**
     * The checks are separate ifs rather than else-if, so each one is tested against the released
     * ID in turn.
     */
    public void buttonIsReleased(int id) {
        if (btnStart.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_LEVELS);
        }
        if (btnHelp.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_HELP);
        }
        if (btnAbout.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_ABOUT);
        }
        if (btnExit.getID() == id) {
            Engine.getInstance().exitApp();
        }
        if (btnSounds.getID() == id) {
            Engine.switchMusic();
            // The image follows the state after the switch: the unmute image while music is
            // enabled, the mute image otherwise.
            if (Engine.enableMusic) {
                btnSounds.setImage(Res.IMG_BTN_UNMUTE, 40, 40);
            } else {
                btnSounds.setImage(Res.IMG_BTN_MUTE, 40, 40);
            }
        }
    }

    public void returnState(int id, int result) {
    }

    public void initResources() {
        btnStart = NewButton.createButtonWithImage(this, Res.IMG_BTN_START);
        btnHelp = NewButton.createButtonWithImage(this, Res.IMG_BTN_HELP);
        btnAbout = NewButton.createButtonWithImage(this, Res.IMG_BTN_ABOUT);
        btnExit = NewButton.createButtonWithImage(this, Res.IMG_BTN_EXIT);

        // It starts with the mute image, and refreshResources swaps in the image that matches the
        // current music state.
        btnSounds = NewButton.createButtonWithImage(this, Res.IMG_BTN_MUTE);
        
        // This has to run after the buttons exist, because the positions are worked out from their
        // sizes.
        initPosOfElements();

        btnStart.setPosition(btnStartX, btnStartY);
        btnHelp.setPosition(btnHelpX, btnHelpY);
        btnAbout.setPosition(btnAboutX, btnAboutY);
        btnExit.setPosition(btnExitX, btnExitY);

        btnSounds.setPosition(0, 0);

        append(Res.sprMenuBackground);
    }

    private void initPosOfElements() {
        // Start is centred horizontally and sits 30 pixels above the bottom. With a width of 240
        // and a button 80 wide, x is 80.
        btnStartX = activityWidth / 2 - btnStart.getWidth() / 2;
        btnStartY = activityHeight - btnStart.getHeight() - 30;
        
        // Subtracted from the bottom positions of help, about and exit. At 0 these buttons sit
        // flush with the bottom edge.
        int bannerH = 0;
        
        btnHelpX = 0;
        btnHelpY = activityHeight - btnHelp.getHeight() - bannerH;

        btnAboutX = 0;
        // About is stacked directly above Help on the left edge.
        btnAboutY = activityHeight - btnAbout.getHeight() - btnHelp.getHeight() - bannerH;
        
        // Exit sits in the bottom-right corner.
        btnExitX = activityWidth - btnExit.getWidth();
        btnExitY = activityHeight - btnExit.getHeight() - bannerH;
    }

    public void refreshResources() {
        if (Engine.enableMusic) {
            btnSounds.setImage(Res.IMG_BTN_UNMUTE, 40,
                    40);
        } else {
            btnSounds.setImage(Res.IMG_BTN_MUTE, 40, 40);
        }
    }
}
