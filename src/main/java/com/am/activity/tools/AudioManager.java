package com.am.activity.tools;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays short samples from the resources through MMAPI.
 */
public class AudioManager implements PlayerListener {

	private static AudioManager instance;

	public static AudioManager getInstance() {
		if (instance == null) {
			instance = new AudioManager();
		}
		return instance;
	}

	/**
	 * A sample that can't be played is reported and skipped, so the game goes on without it.
	 */
	public void playSample(String path) {
		try {
			// Every call makes a new Player, so samples can overlap. The stream is always given to
			// MMAPI as MP3.
			Player player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/mpeg");
			player.addPlayerListener(this);
			player.start();
		} catch (Exception e) {
			System.out.println("[AudioManager] can't play " + path + ": " + e);
		}
	}

	public void playerUpdate(Player player, String event, Object eventData) {
		if (PlayerListener.END_OF_MEDIA.equals(event)) {
			// Each player is closed once it has played through, which releases it.
			player.close();
		}
	}
}
