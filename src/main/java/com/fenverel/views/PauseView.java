/*
 * The pause screen. Menu, replay and resume buttons sit in a row through the middle of the
 * display, and a sound toggle sits top-left. Each release is mapped to an Engine event, and the
 * screen draws a PAUSE_STR title above its background.
 */
package com.fenverel.views;

import com.fenverel.content.Res;
import com.fenverel.engine.Engine;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;

import javax.microedition.lcdui.Graphics;

public class PauseView extends Activity implements ActivityInterface {

    public PauseView(int width, int height) {
        super(width, height);
    }

    public void buttonIsDragged(int id, int x, int y) {
    }

    public void buttonIsPressed(int id) {
    }

    private NewButton btnNewGame;
    private NewButton btnMenu;
    private NewButton btnResume;
    private NewButton btnSounds;

    public void buttonIsReleased(int id) {
        if (btnMenu.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_MENU);
        }
        if (btnNewGame.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_START_NEW_GAME);
        }
        if (btnResume.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_RESUME_GAME);
        }
        if (btnSounds.getID() == id) {
            Engine.switchMusic();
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
        // The row is placed from the Engine's display size, not from the activity's width and
        // height.
        int x = Engine.displayWidth / 2;
        int y = Engine.displayHeight / 2;

        btnMenu = NewButton.createButtonWithImage(this, Res.IMG_BTN_MENU);
        // Buttons are assumed 40 pixels tall and centred vertically. With a display width of 240
        // the centre is 120, so menu, replay and resume sit at x 0, 100 and 200.
        btnMenu.setPosition(x - 120, y - 40 / 2);

        btnNewGame = NewButton.createButtonWithImage(this, Res.IMG_BTN_REPLAY);
        btnNewGame.setPosition(x - 40 / 2, y - 40 / 2);

        btnResume = NewButton.createButtonWithImage(this, Res.IMG_BTN_BACK);
        btnResume.setPosition(x + 40 + 40, y - 40 / 2);

        // It starts with the unmute image, and refreshResources corrects it from
        // Engine.enableMusic.
        btnSounds = NewButton.createButtonWithImage(this, Res.IMG_BTN_UNMUTE);
        btnSounds.setPosition(0, 0);

        append(Res.sprBackground);
    }

    public void paint(Graphics g, int x, int y) {
        super.paint(g, x, y);

        g.setFont(Res.BIG_BOLD_FONT);
        g.setColor(Res.COLOR_ORANGE);
        // The title is drawn after super.paint so it appears above the appended background.
        g.drawString(Res.PAUSE_STR, Engine.displayWidth / 2, 10, Graphics.HCENTER
                | Graphics.TOP);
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
