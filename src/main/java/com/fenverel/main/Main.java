/*
 * Entry point of the MIDlet: startApp stores the running instance for getInstance, then builds,
 * initialises and starts the Engine; exitApp ends the application.
 */
package com.fenverel.main;

import com.fenverel.engine.Engine;

import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
	private static Main instance;

	protected void startApp() {
		instance = this;
		Engine engine = new Engine(this);
		engine.init();
		engine.startApp();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void exitApp() {
		destroyApp(true);
		notifyDestroyed();
	}

	public static Main getInstance() {
		return instance;
	}
}
