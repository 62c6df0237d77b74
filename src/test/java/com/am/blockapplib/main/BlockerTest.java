/*
 * Starts BlockerExample in the emulator once for the class. Before every test it builds a fresh
 * BlockerView over the example's screen, with a listener that appends each callback to calls, so
 * the order of show, hide and unlock can be checked. Tests run in name order, a to e. Private
 * fields are read by reflection with Emulator.get.
 */
package com.am.blockapplib.main;

import static com.fenverel.Emulator.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.am.blockapplib.tools.DrawableString;
import com.am.blockapplib.tools.TextReader;
import com.am.blockapplib.utils.Settings;
import com.fenverel.Emulator;
import com.nokia.payment.PurchaseData;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * BlockerView inside the example game, with the settings in /text/blocker.txt: BLOCK_TIME 2,
 * BLOCK_DEC 1 and MIN_BLOCK_TIME 1 minutes, the close button after 5 seconds. The purchase test
 * runs last, as the purchase stays stored.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BlockerTest {

	private static MIDlet example;
	private static Displayable screen;
	private final StringBuffer calls = new StringBuffer();
	private BlockerView blocker;

	@BeforeClass
	public static void startExample() throws Exception {
		Emulator.start("com.am.blockapplib.example.BlockerExample", null);
		// Waits until the MIDlet exists and has set its screen, because every BlockerView here is
		// built over that Displayable.
		Emulator.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != null
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
		example = MIDletBridge.getCurrentMIDlet();
		screen = Display.getDisplay(example).getCurrent();
	}

	@Before
	public void newBlocker() {
		// Resets the locale before each test, because test c switches it to ru-RU and later tests
		// compare English messages.
		System.setProperty("microedition.locale", "en");
		blocker = new BlockerView(example, new BlockerListener() {
			public void onAppUnlock() {
				calls.append("unlock ");
			}

			public void onBlockerShow() {
				calls.append("show ");
			}

			public void onBlockerHide() {
				calls.append("hide ");
			}
		}, screen);
	}

	private void press(String button) {
		Sprite sprite = get(blocker, button);
		blocker.pointerPressed(sprite.getX() + 1, sprite.getY() + 1);
	}

	@Test
	public void a_showsAfterTheBlockTimeClosesAndComesBackSooner() {
		// 119 seconds keep the blocker hidden, and one more second reaches the 2-minute BLOCK_TIME
		// of 120 seconds.
		blocker.update(119);
		assertFalse(blocker.isVisible());
		blocker.update(1);
		assertTrue(blocker.isVisible());
		assertEquals("Unlock the full game for 0.99 EUR.", get(blocker, "msg"));
		// The close button can't be used yet, so this press leaves the blocker up.
		press("closeBtn");
		assertTrue(blocker.isVisible());
		// After 3.5 seconds the close button is still hidden; after 0.5 more, a press on it closes
		// the blocker.
		blocker.update(3.5f);
		assertFalse(((Sprite) get(blocker, "closeBtn")).isVisible());
		blocker.update(0.5f);
		press("closeBtn");
		assertFalse(blocker.isVisible());
		assertEquals("show hide ", calls.toString());

		// After one close the period drops by BLOCK_DEC from 2 minutes to 1, and the blocker is
		// expected back after 56 more seconds.
		blocker.update(56);
		assertTrue(blocker.isVisible());
		assertEquals(1, (int) (Integer) get(blocker, "period"));
	}

	@Test
	public void b_buyingThroughTheStandInStaysUnpaid() {
		// In this build, buying hides the blocker but marks nothing purchased, so it shows again
		// after the 1-minute period.
		blocker.update(120);
		press("buyBtn");
		assertFalse(blocker.isVisible());
		assertFalse(blocker.isPurchased());
		blocker.update(60);
		assertTrue(blocker.isVisible());
	}

	@Test
	public void c_settingsReadStringsNumbersFontsAndLocalizedKeys() {
		assertEquals("full_game", Settings.getString("PRODUCT_ID"));
		// An unknown key yields a single space, not null.
		assertEquals(" ", Settings.getString("NO_SUCH_KEY"));
		assertEquals(-60, Settings.getInt("CLOSE_POS_X"));
		// The second argument is the radix, so the colour is read as hexadecimal.
		assertEquals(0x7FFF7F, Settings.getInt("END_MSG_COLOR", 16));
		assertEquals(Font.SIZE_LARGE, Settings.getFont("END_MSG_FONT").getSize());
		// A font key with no setting falls back to the medium size.
		assertEquals(Font.SIZE_MEDIUM, Settings.getFont("NO_SUCH_KEY").getSize());
		assertEquals("Unlock the full game for {0} {1}.", Settings.getLocalizedString("MESSAGE"));
		System.setProperty("microedition.locale", "ru-RU");
		// The locale is read at call time, so the switch takes effect at once.
		assertTrue(Settings.getLocalizedString("MESSAGE").startsWith("Откройте"));
	}

	@Test
	public void d_drawableStringWrapsTo240Pixels() {
		Font font = Settings.getFont("MSG_FONT");
		String text = "Unlock the full game for 0.99 EUR and play every level without a break.";
		String[] rows = TextReader.getTextRows(text, font, 240);
		assertTrue(rows.length > 1);
		for (int i = 0; i < rows.length; i++) {
			assertTrue(rows[i], font.stringWidth(rows[i]) <= 240);
		}
		// Each row takes the font height plus 2, minus the gap after the last row: 3 rows at
		// height 16 give 18 * 3 - 2 = 52.
		assertEquals((font.getHeight() + 2) * rows.length - 2, new DrawableString(text, 0, font).getHeight());
		assertEquals("a-b-c", TextReader.replace(" ", "-", "a b c"));
	}

	@Test
	public void e_aPurchaseIsStoredShowsTheEndMessageAndUnlocks() {
		// A completed purchase is stored and the blocker stays up showing the end message; the buy
		// button then does nothing, and backToGame hides the blocker and then unlocks.
		blocker.purchaseCompleted(new PurchaseData(0));
		assertTrue(blocker.isPurchased());
		assertTrue(blocker.isVisible());
		press("buyBtn");
		assertTrue(blocker.isVisible());
		press("backToGame");
		assertFalse(blocker.isVisible());
		assertEquals("show hide unlock ", calls.toString());
		// A new blocker reads the stored purchase, so even 120 seconds leave it hidden.
		newBlocker();
		assertTrue(blocker.isPurchased());
		blocker.update(120);
		assertFalse(blocker.isVisible());
	}
}
