/*
 * Starts the game from its descriptor, waits for the first view, then releases the pointer inside
 * the menu's exit button. It then checks that the emulator's current MIDlet is no longer the game,
 * which shows the MIDlet ended while the test JVM keeps running.
 */
package com.fenverel.engine;

import static org.junit.Assert.assertNotSame;

import com.am.activity.components.NewButton;
import com.fenverel.Emulator;
import com.fenverel.main.Main;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitOnTheMenuEndsTheMIDletButNotTheJVM() throws Exception {
		Emulator.start("com.fenverel.main.Main", "src/main/jad/fight.jad");
		Emulator.waitUntil(() -> Engine.getInstance() != null && Emulator.get(Engine.getInstance(), "currentView") != null);
		Engine engine = Engine.getInstance();
		NewButton exit = Emulator.get(Emulator.get(engine, "menuView"), "btnExit");
		engine.pointerReleased(exit.getX() + 1, exit.getY() + 1);
		Emulator.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != Main.getInstance());
		assertNotSame(Main.getInstance(), MIDletBridge.getCurrentMIDlet());
	}
}
