/*
 * Boots the game once from its descriptor and drives it through Engine as the emulator would:
 * pointer presses and releases at button positions, commandAction with the Back command, and
 * direct calls such as startNewGame, levelCompleted and handleEvent. Views and fighters are
 * reached by field name with Emulator.get and set. Before each test the engine is resumed and the
 * menu shown, music is turned off, stored progress is reset to 0 and both fighters are stopped, so
 * no test depends on another.
 */
package com.fenverel.engine;

import static com.fenverel.Emulator.get;
import static com.fenverel.Emulator.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.am.activity.components.NewButton;
import com.am.activity.tools.L10n;
import com.fenverel.Emulator;
import com.fenverel.content.Res;
import com.fenverel.game.Enemy;
import com.fenverel.game.Player;
import com.fenverel.views.GameView;
import com.ittop.utils.ImageHelper;
import com.ittop.utils.MultiLineText;
import com.ittop.utils.RMSWorker;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game, started from its descriptor in Headless and used through Engine as the emulator uses
 * it: taps at the buttons' places and the Back command.
 */
public class GameTest {

	private static Engine engine;
	/**
	 * Uses the same store name as the engine's level progress, so reading it checks what the
	 * engine saved and writing 0 resets it.
	 */
	private static final RMSWorker progress = new RMSWorker("fightLevel");

	@BeforeClass
	public static void startGame() throws Exception {
		Emulator.start("com.fenverel.main.Main", "src/main/jad/fight.jad");
		Emulator.waitUntil(() -> Engine.getInstance() != null && get(Engine.getInstance(), "currentView") != null);
		engine = Engine.getInstance();
	}

	@Before
	public void backToMenu() {
		// An earlier test may have left the loop paused through pauseApp or hideNotify, so it is
		// resumed first.
		engine.resumeApp();
		engine.handleEvent(Engine.EVENT_SHOW_MENU);
		Engine.turnOffMusic();
		progress.write(0);
		// A new game keeps the fighters' states, so a block left by one test would hold the next.
		((Player) get(view("gameView"), "player")).stopPlayer();
		((Enemy) get(view("gameView"), "enemy")).stopPlayer();
	}

	private static Object view(String name) {
		return get(engine, name);
	}

	private static void assertShows(String name) {
		assertSame(name, view(name), view("currentView"));
	}

	private static void tap(String viewName, String buttonName) {
		// Presses and releases at one pixel inside the button's corner; a release away from the
		// pressed button does nothing, as the end-screen test shows.
		NewButton button = get(view(viewName), buttonName);
		engine.pointerPressed(button.getX() + 1, button.getY() + 1);
		engine.pointerReleased(button.getX() + 1, button.getY() + 1);
	}

	private static void tapLevel(int level) {
		// Level buttons are not NewButtons: their place comes from positionX and positionY, and
		// the array starts at 0, so level 2 is index 1.
		Object button = ((Object[]) get(view("levelsView"), "btns_level"))[level - 1];
		int x = (Integer) get(button, "positionX") + 5;
		int y = (Integer) get(button, "positionY") + 5;
		engine.pointerPressed(x, y);
		engine.pointerReleased(x, y);
	}

	private static GameView fight(int level) throws InterruptedException {
		// Pauses the loop after starting the level and waits 250 ms, so no frame runs while the
		// test moves fighters or calls kick and cuff directly.
		engine.startNewGame(level);
		engine.pauseApp();
		Thread.sleep(250);
		return (GameView) view("gameView");
	}

	private static int life(String fighter) {
		return (Integer) get(view("gameView"), fighter);
	}

	@Test
	public void startsOnTheMenuWithTheBanner() {
		assertShows("menuView");
		assertTrue(view("bannerSprite") != null);
	}

	@Test
	public void hidingPausesTheLoopAndSoundShowingResumesTheLoop() throws Exception {
		engine.startNewGame(1);
		Enemy enemy = get(view("gameView"), "enemy");
		Engine.turnOnMusic();
		engine.hideNotify();
		// hideNotify also switches music off.
		assertFalse(Engine.enableMusic);
		// After 250 ms for the loop to reach its pause, the enemy must not move at all over the
		// next 400 ms.
		Thread.sleep(250);
		int x = enemy.getX();
		Thread.sleep(400);
		assertEquals(x, enemy.getX());
		engine.showNotify();
		Emulator.waitUntil(() -> enemy.getX() != x);

		// A show that comes after the loop saw the pause, but before it waits, still resumes it.
		Thread loop = get(engine, "gameThread");
		// Holding the loop thread's monitor stops the loop at its synchronized block, so
		// hideNotify and showNotify both happen while it is BLOCKED there, before it can wait.
		synchronized (loop) {
			engine.hideNotify();
			Emulator.waitUntil(() -> loop.getState() == Thread.State.BLOCKED);
			engine.showNotify();
		}
		int x2 = enemy.getX();
		Emulator.waitUntil(() -> enemy.getX() != x2);
	}

	@Test
	public void menuButtonsOpenTheirScreensAndSwitchSound() {
		tap("menuView", "btnStart");
		assertShows("levelsView");
		tap("levelsView", "btnBack");
		tap("menuView", "btnHelp");
		assertShows("helpView");
		tap("helpView", "btnBack");
		tap("menuView", "btnAbout");
		assertShows("aboutView");
		tap("aboutView", "btnBack");
		assertShows("menuView");
		tap("menuView", "btnSounds");
		assertTrue(Engine.enableMusic);
		tap("menuView", "btnSounds");
		assertFalse(Engine.enableMusic);
	}

	@Test
	public void backCommandPausesTheFightAndGoesToTheMenuElsewhere() {
		Command back = get(engine, "backCommand");
		engine.startNewGame(1);
		// Back during a fight opens the pause screen; Back from the pause screen or the level list
		// goes to the menu.
		engine.commandAction(back, engine);
		assertShows("pauseView");
		engine.commandAction(back, engine);
		assertShows("menuView");
		engine.handleEvent(Engine.EVENT_SHOW_LEVELS);
		engine.commandAction(back, engine);
		assertShows("menuView");
	}

	@Test
	public void levelListStartsOnlyUnlockedLevelsWithTheirEnemySpeed() {
		engine.handleEvent(Engine.EVENT_SHOW_LEVELS);
		// With progress at 0 only level 1 is open, so a tap on level 2 leaves the list on screen.
		tapLevel(2);
		assertShows("levelsView");
		tapLevel(1);
		assertShows("gameView");
		GameView game = (GameView) view("gameView");
		assertEquals(1, game.getCurrentLevel());
		// Level 1 gives the enemy speed 15; once level 1 is completed, level 2 opens with speed
		// 10.
		assertEquals(15, (int) (Integer) get(get(game, "enemy"), "speedOfAutoAction"));

		engine.levelCompleted(1);
		engine.handleEvent(Engine.EVENT_SHOW_LEVELS);
		tapLevel(2);
		assertEquals(2, game.getCurrentLevel());
		assertEquals(10, (int) (Integer) get(get(game, "enemy"), "speedOfAutoAction"));
	}

	@Test
	public void progressIsStoredOnlyUpwardsAndUpToFive() {
		// Completing 3 stores 3 and opens level 4. Completing 2, which is lower, or 6, which is
		// beyond five, leaves the store at 3; a new RMSWorker reads the store itself. After 5 the
		// available level stays 5.
		engine.levelCompleted(3);
		assertEquals(3, progress.read());
		assertEquals(4, engine.getAvailableLevel());
		engine.levelCompleted(2);
		engine.levelCompleted(6);
		assertEquals(3, new RMSWorker("fightLevel").read());
		engine.levelCompleted(5);
		assertEquals(5, engine.getAvailableLevel());
	}

	@Test
	public void walkingMovesThePlayerAndScrollsTheBackgroundAtTheEdge() throws Exception {
		engine.startNewGame(1);
		GameView game = (GameView) view("gameView");
		Player player = get(game, "player");
		NewButton left = get(game, "btn_movePlayerLeft");
		engine.pointerPressed(left.getX() + 1, left.getY() + 1);
		// Waits until the background's x rises above -200, the scroll caused by walking left at
		// the edge; by then the player stands at x 0 or less.
		Emulator.waitUntil(() -> (Integer) get(game, "bg1PosX") > -200);
		assertTrue(player.getX() <= 0);
		engine.pointerReleased(left.getX() + 1, left.getY() + 1);
		// Releasing the move button returns the player to standing.
		assertEquals(Player.STATE_STAY, player.getState());
		tap("gameView", "btnBack");
		assertShows("pauseView");
	}

	@Test
	public void aKickWithSoundOnHitsTheEnemy() throws Exception {
		GameView game = fight(1);
		Enemy enemy = get(game, "enemy");
		enemy.setPosition(100, 110);
		Engine.turnOnMusic();
		NewButton kick = get(game, "btn_kick");
		engine.pointerPressed(kick.getX() + 1, kick.getY() + 1);
		// Renders up to 20 frames until the enemy loses life: a kick costs 10 plainly or 2 through
		// a block, so either result passes.
		for (int i = 0; i < 20 && life("liveWidthEnemy") == 100; i++) {
			engine.render();
		}
		assertTrue("" + life("liveWidthEnemy"), life("liveWidthEnemy") == 90 || life("liveWidthEnemy") == 98);

		// Taps on block and on a move button while a kick runs neither cancel it nor stop it.
		Player player = get(game, "player");
		// Lets the first kick finish within five frames, so the next tap can start a new one.
		for (int i = 0; i < 5 && player.getState() != Player.STATE_STAY; i++) {
			engine.render();
		}
		int before = life("liveWidthEnemy");
		tap("gameView", "btn_kick");
		tap("gameView", "btn_block");
		tap("gameView", "btn_movePlayerLeft");
		for (int i = 0; i < 20 && life("liveWidthEnemy") == before; i++) {
			engine.render();
		}
		assertTrue("" + life("liveWidthEnemy"), before - life("liveWidthEnemy") == 10 || before - life("liveWidthEnemy") == 2);
	}

	@Test
	public void hitsTakeLessThroughABlockAndNothingFromAfar() throws Exception {
		GameView game = fight(1);
		Enemy enemy = get(game, "enemy");
		Player player = get(game, "player");
		enemy.setPosition(100, 110);
		// A plain kick of 10 plus a cuff of 5 take the enemy from 100 to 85.
		game.kick(true);
		game.cuff(true);
		assertEquals(85, life("liveWidthEnemy"));
		// Through the enemy's block, a kick and a cuff together cost 3, taking it from 85 to 82.
		enemy.block();
		game.kick(true);
		game.cuff(true);
		assertEquals(82, life("liveWidthEnemy"));
		// The player's block cuts the enemy's kick and cuff to 3 in total (100 to 97); unblocked,
		// a kick costs 10 (97 to 87).
		player.block();
		game.kick(false);
		game.cuff(false);
		assertEquals(97, life("liveWidthPlayer"));
		player.stopPlayer();
		game.kick(false);
		assertEquals(87, life("liveWidthPlayer"));
		// At x 300 the fighters are out of reach, so neither hit changes any life.
		enemy.setPosition(300, 110);
		game.kick(true);
		game.kick(false);
		assertEquals(82, life("liveWidthEnemy"));
		assertEquals(87, life("liveWidthPlayer"));
	}

	@Test
	public void aFighterAtZeroEndsTheFight() throws Exception {
		GameView game = fight(2);
		((Enemy) get(game, "enemy")).setPosition(100, 110);
		set(game, "liveWidthEnemy", 5);
		// A cuff costs 5, so the enemy at 5 falls; level 2 counts as completed and 2 is stored.
		game.cuff(true);
		assertShows("endGameView");
		assertTrue((Boolean) get(view("endGameView"), "levelComplete"));
		assertEquals(2, progress.read());

		game = fight(2);
		((Enemy) get(game, "enemy")).setPosition(100, 110);
		set(game, "liveWidthPlayer", 10);
		// A kick of 10 ends a player at 10 and marks the level failed.
		game.kick(false);
		assertShows("endGameView");
		assertFalse((Boolean) get(view("endGameView"), "levelComplete"));
	}

	@Test
	public void pauseResumesReplaysSwitchesSoundAndLeaves() throws Exception {
		// Resume keeps the enemy at 50, while New game resets it to 100.
		GameView game = fight(1);
		set(game, "liveWidthEnemy", 50);
		tap("gameView", "btnBack");
		tap("pauseView", "btnResume");
		assertShows("gameView");
		assertEquals(50, life("liveWidthEnemy"));
		tap("gameView", "btnBack");
		tap("pauseView", "btnNewGame");
		assertShows("gameView");
		assertEquals(100, life("liveWidthEnemy"));
		tap("gameView", "btnBack");
		tap("pauseView", "btnSounds");
		assertTrue(Engine.enableMusic);
		tap("pauseView", "btnMenu");
		assertShows("menuView");
	}

	@Test
	public void endScreenOffersNextOnlyAfterAWinAndHiddenOrMissedButtonsDoNothing() throws Exception {
		fight(1);
		engine.levelFailed();
		NewButton next = get(view("endGameView"), "btn_nextLevel");
		// After a loss the Next button is hidden, and a tap on it leaves the end screen up.
		assertFalse(next.isVisible());
		tap("endGameView", "btn_nextLevel");
		assertShows("endGameView");
		tap("endGameView", "btnNewGame");
		assertShows("gameView");

		// After a win the Next button shows and opens the level list.
		engine.levelCompleted(1);
		tap("endGameView", "btn_nextLevel");
		assertShows("levelsView");
		engine.levelCompleted(1);
		tap("endGameView", "btnMenu");
		assertShows("menuView");

		NewButton start = get(view("menuView"), "btnStart");
		engine.pointerPressed(start.getX() + 1, start.getY() + 1);
		// The press is on Start but the release is away from it, so the menu stays.
		engine.pointerReleased(200, 100);
		assertShows("menuView");
	}

	@Test
	public void helpTextWrapsToItsBoxAndADragScrollsIt() {
		tap("menuView", "btnHelp");
		MultiLineText text = get(view("helpView"), "textArea");
		Font font = get(text, "FONT");
		String[] rows = get(text, "rows");
		assertTrue(rows.length > 1);
		for (int i = 0; i < rows.length; i++) {
			assertTrue(rows[i], font.stringWidth(rows[i]) <= (Integer) get(text, "width"));
		}
		// Dragging from y 200 to 190 scrolls 10 pixels; dragging to 400 would scroll to -200 and
		// is clamped to 0.
		engine.pointerPressed(100, 200);
		engine.pointerDragged(100, 190);
		assertEquals(10, (int) (Integer) get(text, "scroll"));
		engine.pointerDragged(100, 400);
		assertEquals(0, (int) (Integer) get(text, "scroll"));
	}

	@Test
	public void textsComeFromTheDescriptorAndTheStringsResource() {
		assertEquals("Fight v 1.0             Developer: Fenverel. Feedback and bug reports: "
				+ "info@vendor.example", Res.ABOUT_STR);
		assertEquals("Pause", Res.PAUSE_STR);
		assertEquals("Level completed", Res.STR_LEVEL_COMPLETED);
		assertEquals("Level failed", Res.STR_LEVEL_FAILED);
		assertTrue(Res.HELP_STR.startsWith("Beat the enemy"));
		// A key with no text returns the key itself.
		assertEquals("no such key", L10n.get("no such key"));
	}

	@Test
	public void imagesLoadAtTheirSizeOrScaled() {
		// The background loads at its own 400-pixel width, the scaled copy takes the requested
		// size, and a missing path gives null.
		assertEquals(400, Res.sprBackground.getWidth());
		Image scaled = ImageHelper.getInstance().loadImage("/img/background.jpg", 200, 120);
		assertEquals(200, scaled.getWidth());
		assertEquals(120, scaled.getHeight());
		assertNull(ImageHelper.getInstance().loadImage("/img/missing.png"));
	}
}
