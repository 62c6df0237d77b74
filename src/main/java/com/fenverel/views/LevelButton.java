/*
 * Draws a level's number centred on a sprite and reports a release inside the sprite's bounds to
 * its listener, but only while the button is enabled.
 */
package com.fenverel.views;

import com.fenverel.content.Res;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class LevelButton {
    private final Sprite sprite_image;

    /**
     * These mirror the sprite's position for the text and the hit test, and setPosition keeps the
     * two in step.
     */
    private int positionX = 0;
    private int positionY = 0;
    private boolean btnEnable = true;

    private final int level;

    private int textColor = Res.COLOR_BLACK;

    private LevelButtonListener listener;

    public LevelButton(Sprite sprite_image, int level, LevelButtonListener listener) {
        this.sprite_image = sprite_image;
        this.level = level;
        this.listener = listener;
    }

    public void paint(Graphics g) {
        sprite_image.paint(g);
        g.setColor(textColor);
        // The number is centred horizontally, 8 pixels below the sprite's top.
        g.drawString("" + level, positionX + sprite_image.getWidth() / 2, positionY + 8, Graphics.HCENTER | Graphics.TOP);
    }

    public void buttonReleased(int x, int y) {
        if (btnEnable) {
            // The bounds are strict, so the edges do not count: a 40-pixel button at x 10 accepts
            // x from 11 to 49.
            if (x > positionX && x < positionX + sprite_image.getWidth()
                    && y > positionY && y < positionY + sprite_image.getHeight()) {
                listener.buttonReleased(getLevel());
            }
        }
    }

    public void setPosition(int x, int y) {
        positionX = x;
        positionY = y;
        sprite_image.setPosition(x, y);
    }

    public boolean isBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        this.btnEnable = btnEnable;
        // frame 0 is the active look, frame 1 the disabled one
        if (btnEnable) {
            sprite_image.setFrame(0);
        } else {
            sprite_image.setFrame(1);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getLevel() {
        return level;
    }

}
