/*
 * Runs one fight: owns a Player and an Enemy, maps the on-screen buttons to player actions and
 * keeps both health bars. Each paint call draws the scrolling background, bars, the activity's own
 * content and the fighters, then advances the game one tick through update. The fighters call back
 * into kick and cuff when an attack lands; these take off health and hand a finished fight to the
 * Engine. initResources creates the fighters, so it must run before startNewGame, paint or any
 * button callback.
 */
package com.fenverel.views;

import com.fenverel.content.Res;
import com.fenverel.engine.Engine;
import com.fenverel.game.Enemy;
import com.fenverel.game.Player;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;

import javax.microedition.lcdui.Graphics;

public class GameView extends Activity implements ActivityInterface {

    private NewButton btnBack;
    private NewButton btn_movePlayerLeft, btn_movePlayerRight, btn_kick, btn_cuff, btn_block;
    /**
     * 0 until setCurrentLevel; startNewGame sets the AI speed only for levels 1 to 5, and any
     * other level keeps the previous value.
     */
    private int currentLevel = 0;
    private Player player;
    private Enemy enemy;
    /**
     * Left x of the two background copies; they start 400 pixels apart and always shift together.
     */
    private int bg1PosX, bg2PosX;
    /**
     * Health kept as the pixel width of each bar's fill: 100 is full, 0 or less ends the fight.
     */
    private int liveWidthPlayer = 100;
    private int liveWidthEnemy = 100;
    private final int liveBarPlayerPosX = 10;
    /**
     * Evaluated during construction, so Res.IMG_LIVE_BAR and Res.displayWidth must be loaded
     * before GameView is created.
     */
    private final int liveBarEnemyPosX = Res.displayWidth - Res.IMG_LIVE_BAR.getWidth() - 10;
    private final int liveBarPosY = 50;
    /**
     * Set on a direction press when the move is accepted and cleared on release; update reads them
     * to decide on scrolling.
     */
    private boolean isMovingLeft = false;
    private boolean isMovingRight = false;

    public GameView(int width, int height) {
        super(width, height);
    }

    /**
     * Resets positions, background and health for a new round; fighter states are left as they
     * are.
     */
    public void startNewGame() {
        player.setPosition(50, 110);
        enemy.setPosition(180, 110);
        bg1PosX = -200;
        bg2PosX = 200;
        liveWidthPlayer = 100;
        liveWidthEnemy = 100;
        // Smaller values make the AI act sooner in contact: 15 gives a choice every 17 ticks, 1
        // every 3.
        if (currentLevel == 1) {
            enemy.setSpeedOfAutoAction(15);
        } else if (currentLevel == 2) {
            enemy.setSpeedOfAutoAction(10);
        } else if (currentLevel == 3) {
            enemy.setSpeedOfAutoAction(8);
        } else if (currentLevel == 4) {
            enemy.setSpeedOfAutoAction(5);
        } else if (currentLevel == 5) {
            enemy.setSpeedOfAutoAction(1);
        }
    }

    public void paint(Graphics g, int x, int y) {

        g.drawImage(Res.IMG_BG, bg1PosX, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(Res.IMG_BG, bg2PosX, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(Res.IMG_LIVE_BAR, liveBarPlayerPosX, liveBarPosY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(Res.IMG_LIVE_BAR, liveBarEnemyPosX, liveBarPosY, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xf82265);
        // The fill sits 2 pixels below the bar image top, 6 high, with width equal to remaining
        // health.
        g.fillRoundRect(liveBarPlayerPosX, liveBarPosY + 2, liveWidthPlayer, 6, 6, 6);
        g.fillRoundRect(liveBarEnemyPosX, liveBarPosY + 2, liveWidthEnemy, 6, 6, 6);
        super.paint(g, x, y);
        // Fighters are drawn after super.paint, so they appear over it.
        player.paint(g);
        enemy.paint(g);
        // The tick runs after drawing, so each frame shows the state left by the previous tick.
        update();
    }

    private void update() {
        player.update();
        if (isMovingLeft) {
            // Scrolls only while the player is pinned at the edge: from -200, bg1PosX reaches 0
            // after 40 steps of 5, and scrolling stops there.
            if (player.getX() <= 0) {
                if (bg1PosX < 0) {
                    bg1PosX += player.getStep();
                    bg2PosX += player.getStep();
                }
            }
        }
        
        if (isMovingRight) {
            if (player.getX() + player.getWidth() >= Res.displayWidth) {
                // Mirror of the left case: bg2PosX goes from 200 to 0 in 40 steps.
                if (bg2PosX > 0) {
                    bg1PosX -= player.getStep();
                    bg2PosX -= player.getStep();
                }
            }
        }

        enemy.update();
        // Runs after enemy.update, so an action chosen here is first played on the next tick.
        enemy.doAutomaticAction(player);
    }

    /**
     * isPlayer names the attacker. Damage applies only while the sprites overlap pixel by pixel:
     * 10 off the defender's bar, or 2 if the defender is in BLOCK, so ten unblocked kicks empty a
     * full bar.
     */
    public void kick(boolean isPlayer) {
        if (player.getSprite().collidesWith(enemy.getSprite(), true)) {
            if (isPlayer) {
                if (enemy.getState() == Enemy.STATE_BLOCK) {
                    liveWidthEnemy -= 2;
                } else {
                    liveWidthEnemy -= 10;
                }
            } else {
                if (player.getState() == Player.STATE_BLOCK) {
                    liveWidthPlayer -= 2;
                } else {
                    liveWidthPlayer -= 10;
                }

            }
            this.checkEndOfGame();
        }

    }

    /**
     * Same rule as kick at half the damage: 5, or 1 against a block.
     */
    public void cuff(boolean isPlayer) {
        if (player.getSprite().collidesWith(enemy.getSprite(), true)) {
            if (isPlayer) {
                if (enemy.getState() == Enemy.STATE_BLOCK) {
                    liveWidthEnemy -= 1;
                } else {
                    liveWidthEnemy -= 5;
                }
            } else {
                if (player.getState() == Player.STATE_BLOCK) {
                    liveWidthPlayer -= 1;
                } else {
                    liveWidthPlayer -= 5;
                }

            }
            this.checkEndOfGame();
        }
    }

    public void checkEndOfGame() {
        if (liveWidthPlayer <= 0) {
            Engine.getInstance().levelFailed();
        }
        if (liveWidthEnemy <= 0) {
            Engine.getInstance().levelCompleted(currentLevel);
        }

    }

    /**
     * Exit goes top right, the arrows bottom left, then kick, cuff and block from the bottom-right
     * corner leftwards; the fighters are created with this view as their controller.
     */
    public void initResources() {
        btnBack = NewButton.createButtonWithImage(this, Res.IMG_BTN_EXIT);
        btnBack.setPosition(activityWidth - btnBack.getWidth(), 0);
        btn_movePlayerLeft = NewButton.createButtonWithImage(this, Res.IMG_BTN_LEFT);
        btn_movePlayerLeft.setPosition(0, activityHeight - Res.IMG_BTN_LEFT.getHeight());
        btn_movePlayerRight = NewButton.createButtonWithImage(this, Res.IMG_BTN_RIGHT);
        btn_movePlayerRight.setPosition(Res.IMG_BTN_LEFT.getWidth(), activityHeight - Res.IMG_BTN_RIGHT.getHeight());
        btn_kick = NewButton.createButtonWithImage(this, Res.IMG_BTN_KICK);
        btn_kick.setPosition(activityWidth - Res.IMG_BTN_KICK.getWidth(), activityHeight - Res.IMG_BTN_KICK.getHeight());
        btn_cuff = NewButton.createButtonWithImage(this, Res.IMG_BTN_CUFF);
        btn_cuff.setPosition(activityWidth - Res.IMG_BTN_KICK.getWidth() - Res.IMG_BTN_CUFF.getWidth(), activityHeight - Res.IMG_BTN_CUFF.getHeight());
        btn_block = NewButton.createButtonWithImage(this, Res.IMG_BTN_BLOCK);
        btn_block.setPosition(activityWidth - Res.IMG_BTN_KICK.getWidth() - Res.IMG_BTN_CUFF.getWidth() - Res.IMG_BTN_BLOCK.getWidth(), activityHeight - Res.IMG_BTN_BLOCK.getHeight());
        player = new Player(this);
        player.setPosition(50, 110);
        enemy = new Enemy(this);
        enemy.setPosition(180, 110);
    }

    private void movingLeft() {
        player.moveLeft();
    }

    private void movingRight() {
        player.moveRight();

    }

    public void buttonIsDragged(int id, int x, int y) {
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    /**
     * Pointer events go to the activity's default handling and always report false.
     */
    public boolean pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        return false;
    }

    public boolean pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
        return false;
    }

    public boolean pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        return false;
    }

    /**
     * The flags record a walk that a held button started, for background scrolling. A refused move
     * leaves them clear.
     */
    public void buttonIsPressed(int id) {
        if (btn_movePlayerLeft.getID() == id) {
            movingLeft();
            isMovingLeft = player.getState() == Player.STATE_MOVE_LEFT;
        } else if (btn_movePlayerRight.getID() == id) {
            movingRight();
            isMovingRight = player.getState() == Player.STATE_MOVE_RIGHT;
        } else if (btn_kick.getID() == id) {
            player.kick();
        } else if (btn_cuff.getID() == id) {
            player.cuff();
        } else if (btn_block.getID() == id) {
            player.block();
        }

    }

    public void buttonIsReleased(int id) {
        if (btnBack.getID() == id) {
            // The exit button opens the pause screen rather than leaving the game.
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_PAUSE);
        } else if (btn_movePlayerLeft.getID() == id) {
            // A release ends only what its own button started, so a running attack is not cut off.
            if (player.getState() == Player.STATE_MOVE_LEFT) {
                player.stopPlayer();
            }
            isMovingLeft = false;
        } else if (btn_movePlayerRight.getID() == id) {
            if (player.getState() == Player.STATE_MOVE_RIGHT) {
                player.stopPlayer();
            }
            isMovingRight = false;
        } else if (btn_block.getID() == id) {
            // Block lasts only while its button is held; kick and cuff end on their own and need
            // no release handling.
            if (player.getState() == Player.STATE_BLOCK) {
                player.stopPlayer();
            }
        }
    }

    public void returnState(int id, int result) {
    }

    public void refreshResources() {
    }

}
