/*
 * Drives the computer-controlled fighter, whose state field picks what each update call draws and
 * does on a ten-frame sprite strip. GameView calls update and then doAutomaticAction once per
 * tick, so a state the AI chooses is first played on the next update. While the sprites overlap,
 * the AI picks a kick, cuff or block at a rate set by speedOfAutoAction; otherwise it steps toward
 * the player. A landing kick or cuff is reported with kick(false) or cuff(false), and GameView
 * takes the damage off the player.
 */
package com.fenverel.game;

import com.fenverel.content.Res;
import com.fenverel.engine.Engine;
import com.fenverel.views.GameView;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Enemy {

    public static final int STATE_STAY = 0;
    public static final int STATE_MOVE_LEFT = 1;
    public static final int STATE_MOVE_RIGHT = 2;
    public static final int STATE_KICK = 3;
    public static final int STATE_CUFF = 4;
    public static final int STATE_BLOCK = 5;
    private final int WIDTH;
    private final int HEIGHT;
    /**
     * Frames by index, as update uses them: 0 standing, 1 and 2 walking, 3 to 5 cuff, 6 to 8 kick,
     * 9 block; integer division drops any remainder when WIDTH is taken from the strip.
     */
    private final int NUMBERS_OF_FRAMES = 10;
    private final int STEP = 5;
    private int state = STATE_STAY;
    private final Sprite enemy;
    /**
     * Overlapping ticks the AI waits between action choices; 0 until setSpeedOfAutoAction is
     * called.
     */
    private int speedOfAutoAction = 0;
    private int counterToAutoAction = 0;
    private final Random rand = new Random();

    private final GameView controller;

    private final int DIRECTION_LEFT = 10;
    private final int DIRECTION_RIGHT = 11;
    /**
     * Updates spent on the current kick frame, reset to 0 whenever the frame advances.
     */
    private int counterToAction = 0;

    public Enemy(GameView controller) {
        this.controller = controller;
        this.WIDTH = Res.IMG_ENEMY.getWidth() / NUMBERS_OF_FRAMES;
        this.HEIGHT = Res.IMG_ENEMY.getHeight();
        enemy = new Sprite(Res.IMG_ENEMY, WIDTH, HEIGHT);
    }

    public void paint(Graphics g) {
        enemy.paint(g);

    }

    /**
     * While the sprites overlap pixel by pixel, counterToAutoAction climbs until it exceeds
     * speedOfAutoAction: with 15 the AI acts on every seventeenth call (sixteen increments, then
     * the acting call), with 0 on every second.
     */
    public void doAutomaticAction(Player player) {
        if (enemy.collidesWith(player.getSprite(), true)) {
            if (counterToAutoAction > speedOfAutoAction) {
                counterToAutoAction = 0;
                // Values 0 to 19 of 50 give a 40% chance to react: block if the player is
                // mid-attack, otherwise attack. In both branches nextInt(100) above 50 covers 51
                // to 99, so a kick is 49% and a cuff 51%.
                int actionChoose = rand.nextInt(50);
                if (actionChoose < 20) {
                    if (player.getState() == Player.STATE_KICK || player.getState() == Player.STATE_CUFF) {
                        block();
                    } else {
                        if (rand.nextInt(100) > 50) {
                            kick();
                        } else {
                            cuff();
                        }
                    }
                } else if (rand.nextInt(100) > 50) {
                    kick();
                } else {
                    cuff();
                }
            } else {
                counterToAutoAction++;
            }
        } else {
            // Equal x counts as the player being to the right, so the enemy steps right.
            if (player.getX() < enemy.getX()) {
                moveToPlayer(DIRECTION_LEFT);
            } else {
                moveToPlayer(DIRECTION_RIGHT);
            }
        }

    }

    private void moveToPlayer(int direction) {
        if (direction == DIRECTION_LEFT) {
            this.moveLeft();
        } else {
            this.moveRight();
        }
    }

    public void update() {
        if (state == STATE_STAY) {
            enemy.setFrame(0);
        } else if (state == STATE_MOVE_LEFT) {
            if (enemy.getFrame() == 1) {
                enemy.setFrame(2);
            } else {
                enemy.setFrame(1);
            }
            // The edge test runs before the step, so x can pass 0 by up to STEP-1, e.g. 3 becomes
            // -2.
            if (enemy.getX() > 0) {
                enemy.setPosition(enemy.getX() - STEP, enemy.getY());
            }
            // A move lasts one update, so the enemy walks only while doAutomaticAction keeps
            // asking, one STEP per tick.
            state = STATE_STAY;
        } else if (state == STATE_MOVE_RIGHT) {
            if (enemy.getFrame() == 1) {
                enemy.setFrame(2);
            } else {
                enemy.setFrame(1);
            }
            if (enemy.getX() + enemy.getWidth() < Res.displayWidth) {
                enemy.setPosition(enemy.getX() + STEP, enemy.getY());
            }
            state = STATE_STAY;
        } else if (state == STATE_KICK) {
            int currentFrame = enemy.getFrame();
            // Each kick frame holds for three further updates: counterToAction goes 0, 1, 2 and
            // the frame advances on the update that finds it above 1. From its first update the
            // kick takes ten updates, landing on the seventh.
            if (currentFrame == 6 || currentFrame == 7 || currentFrame == 8) {
                if (currentFrame == 6) {
                    if (counterToAction > 1) {
                        counterToAction = 0;
                        enemy.setFrame(7);
                    } else {
                        counterToAction++;
                    }
                } else if (currentFrame == 7) {
                    if (counterToAction > 1) {
                        counterToAction = 0;
                        enemy.setFrame(8);
                        controller.kick(false);
                    } else {
                        counterToAction++;
                    }
                } else if (currentFrame == 8) {
                    if (counterToAction > 1) {
                        counterToAction = 0;
                        enemy.setFrame(0);
                        state = STATE_STAY;
                    } else {
                        counterToAction++;
                    }
                }
            } else {
                // Any other frame means the kick is starting: the sound plays once and frame 6 is
                // shown.
                Engine.playSample(Res.SND_PUNCH);
                enemy.setFrame(6);
            }
        } else if (state == STATE_CUFF) {
            int currentFrame = enemy.getFrame();
            // One frame per update: 3, then 4, then 5 with the hit, then 0 and STAY, four updates
            // in all.
            if (currentFrame == 3 || currentFrame == 4 || currentFrame == 5) {
                if (currentFrame == 3) {
                    enemy.setFrame(4);
                } else if (currentFrame == 4) {
                    enemy.setFrame(5);
                    controller.cuff(false);
                } else if (currentFrame == 5) {
                    enemy.setFrame(0);
                    state = STATE_STAY;
                }
            } else {
                Engine.playSample(Res.SND_PUNCH);
                enemy.setFrame(3);
            }
        } else if (state == STATE_BLOCK) {
            // Frame 9 is held; only kick, cuff or stopPlayer take the state out of BLOCK.
            enemy.setFrame(9);
        }
    }

    public void kick() {
        // Unlike Player.kick this also starts from BLOCK, so the AI can strike straight out of a
        // guard; an attack in progress is never replaced.
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT || state == STATE_BLOCK) {
            state = STATE_KICK;
        }
    }

    public void cuff() {
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT || state == STATE_BLOCK) {
            state = STATE_CUFF;
        }
    }

    public void block() {
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT) {
            state = STATE_BLOCK;
        }
    }

    public void setPosition(int x, int y) {
        enemy.setPosition(x, y);
    }

    public void moveLeft() {
        // Accepted only from STAY or MOVE_LEFT; the line is printed even when the request is
        // refused.
        System.out.println("moving left");
        if (state == STATE_MOVE_LEFT || state == STATE_STAY) {
            state = STATE_MOVE_LEFT;
        }
    }

    public void moveRight() {
        System.out.println("moving Right");
        if (state == STATE_MOVE_RIGHT || state == STATE_STAY) {
            state = STATE_MOVE_RIGHT;
        }

    }

    public void stopPlayer() {
        state = STATE_STAY;
    }

    public int getX() {
        return enemy.getX();
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getStep() {
        return STEP;
    }

    public void setSpeedOfAutoAction(int speedOfAutoAction) {
        this.speedOfAutoAction = speedOfAutoAction;
    }

    public int getState() {
        return this.state;
    }

    public Sprite getSprite() {
        return this.enemy;
    }

}
