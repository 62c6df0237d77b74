/*
 * Runs a minimal game under the purchase blocker. startApp builds the canvas once, gives it a
 * BlockerView with this MIDlet as both owner and listener, and starts the canvas's own loop
 * thread. That loop feeds the blocker the seconds passed and requests a repaint about ten times a
 * second. paint draws the game first and the blocker last, so the blocker lies over it, and
 * pointer presses go only to the blocker.
 */
package com.am.blockapplib.example;

import com.am.blockapplib.main.BlockerListener;
import com.am.blockapplib.main.BlockerView;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * How a game hosts the purchase blocker: its canvas updates the blocker every frame with the
 * seconds passed, paints it over the game and hands it the pointer presses.
 */
public class BlockerExample extends MIDlet implements BlockerListener {

	private GameScreen screen;

	protected void startApp() {
		// startApp runs again after every resume, so the null check keeps a single canvas, blocker
		// and loop thread for the MIDlet's life.
		if (screen == null) {
			screen = new GameScreen();
			// The blocker has to be in place before the thread starts, because run calls
			// blocker.update on its very first pass.
			screen.blocker = new BlockerView(this, this, screen);
			new Thread(screen).start();
		}
		Display.getDisplay(this).setCurrent(screen);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void onAppUnlock() {
		System.out.println("onAppUnlock");
	}

	public void onBlockerShow() {
		System.out.println("onBlockerShow");
	}

	public void onBlockerHide() {
		System.out.println("onBlockerHide");
	}

	static class GameScreen extends Canvas implements Runnable {

		BlockerView blocker;

		GameScreen() {
			setFullScreenMode(true);
		}

		public void run() {
			long last = System.currentTimeMillis();
			while (true) {
				long now = System.currentTimeMillis();
				// Milliseconds become seconds, so a 100 ms pass gives 0.1f; the first pass gives
				// about zero.
				blocker.update((now - last) / 1000f);
				last = now;
				repaint();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		protected void paint(Graphics g) {
			g.setColor(0x204060);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0xffffff);
			g.drawString("Your game", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
			blocker.paint(g, 0, 0);
		}

		protected void pointerPressed(int x, int y) {
			blocker.pointerPressed(x, y);
		}
	}
}
