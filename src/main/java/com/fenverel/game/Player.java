/*
 * Drives the human-controlled fighter, with the same frame strip and state values as Enemy but
 * driven by GameView's buttons. A move state stays set across updates until GameView calls
 * stopPlayer on release, so the sprite walks STEP pixels per update while a direction button is
 * held. Attacks run their animation to the end and report a hit with kick(true) or cuff(true);
 * block holds frame 9 until its button is released.
 */
package com.fenverel.game;

import com.fenverel.content.Res;
import com.fenverel.engine.Engine;
import com.fenverel.views.GameView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Player {

    public static final int STATE_STAY = 0;
    public static final int STATE_MOVE_LEFT = 1;
    public static final int STATE_MOVE_RIGHT = 2;
    public static final int STATE_KICK = 3;
    public static final int STATE_CUFF = 4;
    public static final int STATE_BLOCK = 5;
    private final int WIDTH;
    private final int HEIGHT;
    private final int NUMBERS_OF_FRAMES = 10;
    private final int STEP = 5;
    private int state = STATE_STAY;
    private final Sprite player;

    private final GameView controller; //reference for controller
    /**
     * Updates spent on the current kick frame, reset whenever the frame advances.
     */
    private int counterToAction = 0;

    public Player(GameView controller) {
        this.controller = controller;
        this.WIDTH = Res.IMG_PLAYER.getWidth() / NUMBERS_OF_FRAMES;
        this.HEIGHT = Res.IMG_PLAYER.getHeight();
        player = new Sprite(Res.IMG_PLAYER, WIDTH, HEIGHT);
    }

    public void paint(Graphics g) {
        player.paint(g);
    }

    /**
     * Unlike Enemy.update, move states are not reset here; walking continues each update until
     * stopPlayer.
     */
    public void update() {
        if (state == STATE_STAY) {
            player.setFrame(0);
        } else if (state == STATE_MOVE_LEFT) {
            if (player.getFrame() == 1) {
                player.setFrame(2);
            } else {
                player.setFrame(1);
            }
            // At x of 0 or less the sprite stops, and GameView may scroll the background instead;
            // the right edge works the same way.
            if (player.getX() > 0) {
                player.setPosition(player.getX() - STEP, player.getY());
            }
        } else if (state == STATE_MOVE_RIGHT) {
            if (player.getFrame() == 1) {
                player.setFrame(2);
            } else {
                player.setFrame(1);
            }
            if (player.getX() + player.getWidth() < Res.displayWidth) {
                player.setPosition(player.getX() + STEP, player.getY());
            }
        } else if (state == STATE_KICK) {
            int currentFrame = player.getFrame();
            if (currentFrame == 6 || currentFrame == 7 || currentFrame == 8) {
                if (currentFrame == 6) {
                    // Same timing as Enemy: from the update that shows frame 6 the kick takes ten
                    // updates, and the hit is reported on the seventh, when frame 8 appears.
                    if (counterToAction > 1) {
                        counterToAction = 0;
                        player.setFrame(7);
                    } else {
                        counterToAction++;
                    }

                } else if (currentFrame == 7) {
                    if (counterToAction > 1) {
                        counterToAction = 0;
                        player.setFrame(8);
                        controller.kick(true);
                    } else {
                        counterToAction++;
                    }

                } else if (currentFrame == 8) {
                    if (counterToAction > 1) {
                        counterToAction = 0;
                        player.setFrame(0);
                        state = STATE_STAY;
                    } else {
                        counterToAction++;
                    }
                }
            } else {
                Engine.playSample(Res.SND_PUNCH);
                player.setFrame(6);
            }
        } else if (state == STATE_CUFF) {
            int currentFrame = player.getFrame();
            if (currentFrame == 3 || currentFrame == 4 || currentFrame == 5) {
                if (currentFrame == 3) {
                    player.setFrame(4);
                } else if (currentFrame == 4) {
                    player.setFrame(5);
                    // The hit comes on the third of the cuff's four updates.
                    controller.cuff(true);
                } else if (currentFrame == 5) {
                    player.setFrame(0);
                    state = STATE_STAY;

                }
            } else {
                Engine.playSample(Res.SND_PUNCH);
                player.setFrame(3);
            }
        } else if (state == STATE_BLOCK) {
            player.setFrame(9);
        }

    }

    public void kick() {
        // Refused while blocking or attacking, so the block button must be released before an
        // attack starts.
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT) {
            state = STATE_KICK;
        }
    }

    public void cuff() {
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT) {
            state = STATE_CUFF;
        }
    }

    public void block() {
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT) {
            state = STATE_BLOCK;
        }
    }

    public void setPosition(int x, int y) {
        player.setPosition(x, y);
    }

    public void moveLeft() {
        // Refused while moving right, attacking or blocking; pressing left while right is held
        // changes nothing.
        if (state == STATE_MOVE_LEFT || state == STATE_STAY) {
            state = STATE_MOVE_LEFT;
        }
    }

    public void moveRight() {
        if (state == STATE_MOVE_RIGHT || state == STATE_STAY) {
            state = STATE_MOVE_RIGHT;
        }

    }

    /**
     * Ends any state at once, attacks included, so GameView checks the state before calling it.
     */
    public void stopPlayer() {
        state = STATE_STAY;
    }

    public int getX() {
        return player.getX();
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getStep() {
        return STEP;
    }

    public Sprite getSprite() {
        return player;
    }

    public int getState() {
        return this.state;
    }

}
