/*
 * Runs the game as a full-screen canvas that owns every screen, routes events between them and
 * redraws from a background thread. The constructor records the canvas size and loads Res. init
 * must then create the thread, banner, back command and views before startApp shows the canvas,
 * starts the thread and opens the menu. Views and commands change screens through handleEvent,
 * which swaps currentView and refreshes it, while the thread repaints the current view about every
 * INTERVAL milliseconds. Pointer input goes to the current view and the banner, and the highest
 * completed level is kept in a record store.
 */
package com.fenverel.engine;

import com.fenverel.content.Res;
import com.fenverel.main.Main;
import com.fenverel.views.AboutView;
import com.fenverel.views.EndGameView;
import com.fenverel.views.GameView;
import com.fenverel.views.HelpView;
import com.fenverel.views.LevelsView;
import com.fenverel.views.MenuView;
import com.fenverel.views.PauseView;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.tools.AudioManager;
import com.am.blockapplib.main.BlockerListener;
import com.am.blockapplib.main.BlockerView;
import com.am.resad.Ad;
import com.am.resad.BannerSprite;
import com.ittop.utils.RMSWorker;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class Engine extends GameCanvas implements CommandListener,
		ActivityListener, BlockerListener {

	private Ad ad;
	private BannerSprite bannerSprite;
	private BlockerView blocker;

	/**
	 * Fixed at true, so every isShowBanner check passes and init always creates the ad and its
	 * banner.
	 */
	private final boolean SHOW_BANNER = true;
	private final boolean SHOW_BLOCKER = false;

	/**
	 * Event codes for handleEvent; each maps to one screen change, except EVENT_EXIT, which shuts
	 * down.
	 */
	public static final int EVENT_SHOW_MENU = 101;
	public static final int EVENT_SHOW_ABOUT = 102;
	public static final int EVENT_SHOW_HELP = 103;
	public static final int EVENT_SHOW_PAUSE = 104;
	public static final int EVENT_START_NEW_GAME = 105;
	public static final int EVENT_RESUME_GAME = 106;
	public static final int EVENT_SHOW_END_GAME = 107;
	public static final int EVENT_SHOW_LEVELS = 108;

	public static final int EVENT_EXIT = 333;

	/**
	 * Target frame period in milliseconds for GameThread; each frame sleeps whatever is left of it
	 * after rendering.
	 */
	public static long INTERVAL = 100;

	private static MIDlet mainMIDlet;

	public static int displayWidth;
	public static int displayHeight;

	@SuppressWarnings("unused")
	private Graphics g;

	// --- views ----
	private ActivityInterface currentView;
	private ActivityInterface menuView;
	private ActivityInterface aboutView;
	private ActivityInterface helpView;
	private ActivityInterface gameView;
	private ActivityInterface pauseView;
	private ActivityInterface levelsView;
	private ActivityInterface endGameView;

	// --- commands ----
	private Command backCommand;

	// --- others ----
	private GameThread gameThread;
	private static Engine instance;

	public static boolean enableMusic;
	public static AudioManager audioManager;

	// ----- saving to rms ----------

	private static final String STORAGE_NAME_ATTAINED_LEVEL = "fightLevel";

	/**
	 * Holds the highest completed level; getAvailableLevel treats a read of 0 as no progress yet.
	 */
	private static final RMSWorker rmsw_attainedLevel = new RMSWorker(
			STORAGE_NAME_ATTAINED_LEVEL);

	/**
	 * Only sizes the canvas and loads Res. The thread and views come from init, so startApp,
	 * pauseApp and the pointer handlers need init to have run first.
	 */
	public Engine(MIDlet mainMIDlet) {
		super(true);
		Engine.mainMIDlet = mainMIDlet;

		// Set before the size is read so getWidth and getHeight report the full-screen area.
		setFullScreenMode(true);
		calculateDisplayVariables();
		Res.init(displayWidth, displayHeight);
	}

	public void startApp() {
		Display.getDisplay(mainMIDlet).setCurrent(this);
		// Starts the thread on the first call and wakes it on later ones, then shows the menu so
		// the loop has a view to draw.
		gameThread.requestStart();
		handleEvent(EVENT_SHOW_MENU);
	}

	public void pauseApp() {
		// Only sets the pause flag; the thread finishes its current frame and waits at the top of
		// the next loop pass.
		gameThread.requestPause();
	}

	public void resumeApp() {
		gameThread.requestStart();
	}

	public void exitApp() {
		gameThread.requestStop();
		Main.getInstance().exitApp();
	}

	@Override
	public void handleEvent(int event) {

		switch (event) {
		case EVENT_SHOW_MENU:
			changeView(menuView);
			break;
		case EVENT_SHOW_ABOUT:
			changeView(aboutView);
			break;
		case EVENT_SHOW_HELP:
			changeView(helpView);
			break;
		case EVENT_SHOW_PAUSE:
			changeView(pauseView);
			break;
		case EVENT_START_NEW_GAME:
			((GameView) gameView).startNewGame();
			changeView(gameView);
			break;
		case EVENT_RESUME_GAME:
			changeView(gameView);
			break;
		case EVENT_SHOW_END_GAME:
			changeView(endGameView);
			break;
		case EVENT_SHOW_LEVELS:
			changeView(levelsView);
			break;
		case EVENT_EXIT:
			exitApp();
			break;
		}

	}

	/**
	 * Each view and the back command are built only while their field is still null, so a second
	 * call keeps them. The thread, audio manager and banner are created anew on every call.
	 */
	public void init() {
		instance = this;

		gameThread = new GameThread(this);

		// Sound starts off; turnOnMusic or switchMusic must run before playSample plays anything.
		enableMusic = false;

		audioManager = AudioManager.getInstance();

		if (isShowBanner()) {
			ad = Ad.createInstance(mainMIDlet, displayWidth, displayHeight,
					true);
			bannerSprite = ad.createBannerSprite(0, "center", "top");
		}

		// ---- creating commands ----

		if (backCommand == null) {
			backCommand = new Command("Back", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
		// ---- creating views ----
		if (gameView == null) {
			gameView = new GameView(displayWidth, displayHeight);
			gameView.initResources();
		}
		if (helpView == null) {
			helpView = new HelpView(displayWidth, displayHeight);
			helpView.initResources();
		}
		if (aboutView == null) {
			aboutView = new AboutView(displayWidth, displayHeight);
			aboutView.initResources();
		}
		if (menuView == null) {
			menuView = new MenuView(displayWidth, displayHeight);
			menuView.initResources();
		}
		if (pauseView == null) {
			pauseView = new PauseView(displayWidth, displayHeight);
			pauseView.initResources();
		}
		if (levelsView == null) {
			levelsView = new LevelsView(displayWidth, displayHeight);
			levelsView.initResources();
		}
		if (endGameView == null) {
			endGameView = new EndGameView(displayWidth, displayHeight);
			endGameView.initResources();
		}

	}

	/**
	 * The banner is drawn after the view so it stays on top.
	 */
	public void paint(Graphics g) {
		if (currentView != null) {
			currentView.paint(g, 0, 0);
		}
		if (isShowBanner() && bannerSprite != null) {
			bannerSprite.paint(g);
		}
	}

	protected void hideNotify() {
		pauseApp();
		// Music is turned off on hide, and showNotify only restarts the thread, so sound stays off
		// until turned on again.
		turnOffMusic();
	}

	protected void showNotify() {
		resumeApp();
	}

	/**
	 * refreshResources runs on every switch, including when the target is already the current
	 * view.
	 */
	private void changeView(ActivityInterface targetView) {
		currentView = targetView;
		if (currentView != null) {
			currentView.refreshResources();
		}
	}

	public void render() {
		g = getGraphics();
		paint(g);
		flushGraphics();
	}

	protected void pointerPressed(int x, int y) {
		currentView.pointerPressed(x, y);
		if (isShowBanner()) {
			bannerSprite.touchDown(x, y);
		}

		repaint();

	}

	protected void pointerReleased(int x, int y) {
		currentView.pointerReleased(x, y);
		// A release that touchUp reports as hitting the banner pauses the thread before the ad
		// link is opened.
		if (isShowBanner() && bannerSprite.touchUp(x, y)) {
			pauseApp();
			ad.openLink();
		}
	}

	protected void pointerDragged(int x, int y) {
		currentView.pointerDragged(x, y);
	}

	private void calculateDisplayVariables() {
		g = getGraphics();
		// The sizes are stored statically so Res and the views can be given the same values.
		displayHeight = getHeight();
		displayWidth = getWidth();
	}

	public void commandAction(Command c, Displayable d) {

		if (c == backCommand) {
			// Back from the menu exits; from pause or end game it goes to the menu; from the game
			// it opens pause; any other view returns to the menu.
			if (currentView == menuView) {
				exitApp();
			} else {
				if (currentView == pauseView || currentView == endGameView) {
					handleEvent(EVENT_SHOW_MENU);
				} else if (currentView == gameView) {
					handleEvent(EVENT_SHOW_PAUSE);
				} else {
					handleEvent(EVENT_SHOW_MENU);
				}
			}
		}
	}

	/**
	 * Has no effect.
	 */
	public void changeState(int newState) {

	}

	public static Engine getInstance() {
		return instance;
	}

	public static void turnOnMusic() {
		if (!enableMusic)
			enableMusic = true;
	}

	public static void turnOffMusic() {
		if (enableMusic)
			enableMusic = false;
	}

	public static void switchMusic() {
		if (enableMusic)
			turnOffMusic();
		else
			turnOnMusic();
	}

	/**
	 * Plays through the shared AudioManager only while enableMusic is true; otherwise the call
	 * does nothing.
	 */
	public static void playSample(String subPath) {
		if (enableMusic) {
			audioManager.playSample(subPath);
		}
	}

	/**
	 * Redraw loop driven by three flags: it is created paused, started lazily by the first
	 * requestStart, and leaves its loop once stop is set.
	 */
	static class GameThread extends Thread {
		private boolean pause; // true if pause
		private boolean stop; // true if stop requested
		private boolean started; // true if first start passed

		private final Engine engine;

		public GameThread(Engine engine) {
			this.engine = engine;
			pause = true;
			stop = false;
			started = false;
		}

		/**
		 * Thread.start may be called only once, so started records the first start and later calls
		 * wake the waiting loop with notify instead.
		 */
		public synchronized void requestStart() {
			pause = false;
			if (!started) {
				start();
				started = true;
			} else {
				synchronized (this) {
					notify();
				}
			}
		}

		public void requestPause() {
			pause = true;
		}

		public void requestStop() {
			stop = true;
		}

		public void run() {
			System.out.println("Run start");

			long time = 0;

			while (!stop) {
				try {
					if (pause) {
						// wait
						synchronized (this) {
							// Rechecked under the lock that requestStart also holds, so a start
							// that cleared the flag after the outer check cannot leave the thread
							// waiting.
							if (pause) {
								wait();
							}
						}
						// After waking, the loop restarts so stop and pause are checked again
						// before any rendering.
						continue;
					}

					time = System.currentTimeMillis();

					// --- game code is here ---
					engine.render();

					// Remaining frame time: with INTERVAL at 100, a 30 ms render sleeps 70 ms,
					// while a 130 ms render gives -30, which is clamped to 0.
					time = INTERVAL - (System.currentTimeMillis() - time);
					Thread.sleep(time < 0 ? 0 : time);
				} catch (Exception e) {
					// Any exception is printed and the loop goes on with the next pass.
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isShowBanner() {
		return SHOW_BANNER;
	}

	@Override
	public void onAppUnlock() {
		System.out.println("onAppUnlock");
	}

	@Override
	public void onBlockerShow() {
		System.out.println("onBlockerShow");
		// Only a running game is switched to pause; other screens stay as they are.
		if (currentView == gameView) {
			handleEvent(EVENT_SHOW_PAUSE);
		}
	}

	@Override
	public void onBlockerHide() {
		System.out.println("onBlockerHide");
		// Restarts the thread but keeps the current view, so a game paused by onBlockerShow stays
		// on the pause screen.
		resumeApp();
	}

	public int getAvailableLevel() {
		int attainedLevel = rmsw_attainedLevel.read();

		// Offers the level after the highest completed one, capped at the level count: stored 0
		// gives 1, stored 3 gives 4 when there are more than 3 levels, and any stored value at or
		// above the count gives the count.
		if (attainedLevel == 0)
			return 1;
		else if (attainedLevel >= LevelsView.NUMBER_OF_LEVELS)
			return LevelsView.NUMBER_OF_LEVELS;
		else
			return attainedLevel + 1;
	}

	private void setAttainedLevel(int newLevel) {

		// Levels beyond the count are ignored, and a level no higher than the stored one is not
		// written, so the stored value only grows.
		if (newLevel > LevelsView.NUMBER_OF_LEVELS) {
			return;
		}

		if (newLevel > rmsw_attainedLevel.read()) {
			rmsw_attainedLevel.write(newLevel);
		}
	}

	/**
	 * The level is set on the game view first because EVENT_START_NEW_GAME restarts that view
	 * right after.
	 */
	public void startNewGame(int level) {
		((GameView) gameView).setCurrentLevel(level);
		handleEvent(EVENT_START_NEW_GAME);
	}

	public void levelCompleted(int level) {
		// Progress is saved and the end view marked as a win before the switch, since changeView
		// refreshes that view at once.
		setAttainedLevel(level);
		((EndGameView) endGameView)
				.setLevelComplete(true);
		handleEvent(EVENT_SHOW_END_GAME);
	}

	/**
	 * Marks a loss and shows the end view without changing the stored level.
	 */
	public void levelFailed() {
		((EndGameView) endGameView)
				.setLevelComplete(false);
		handleEvent(EVENT_SHOW_END_GAME);
	}

}
