/*
 * Holds the application's shared display sizes, fonts, colours, localised strings and images as
 * static fields that other code reads directly. Engine's constructor calls init with the canvas
 * size. init records the size and its halves, loads the common backgrounds, buttons and texts
 * through initCommonRes, then loads the game-screen images. Until init runs, every non-final image
 * and string field is null; the final fonts, colours and MIDlet-property strings are set when the
 * class is first loaded.
 */
package com.fenverel.content;

import com.fenverel.main.Main;
import com.am.activity.tools.L10n;
import com.ittop.utils.ImageHelper;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Res {

	/**
	 * Class loading reads application properties through Main.getInstance(), so Res must not be
	 * touched before that call returns the running MIDlet.
	 */
	public static final String MIDletNAME = Main.getInstance().getAppProperty(
			"MIDlet-Name");
	/**
	 * Starts with " v " so it can be appended straight after the MIDlet name, as ABOUT_STR does.
	 */
	public static final String MID_VER = " v "
			+ Main.getInstance().getAppProperty("MIDlet-Version");
	public static final String ACCOUNT = Main.getInstance().getAppProperty(
			"MIDlet-Vendor");
	public static final String ACCOUNT_EMAIL = "info@vendor.example";

	public static int displayWidth;
	public static int displayHeight;
	/**
	 * Integer halves, so an odd size drops the remainder: a 241-pixel width gives 120.
	 */
	public static int displayHalfWidth;
	public static int displayHalfHeight;

	public static final Font BIG_FONT = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_PLAIN, Font.SIZE_LARGE);
	public static final Font SMALL_FONT = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font MEDIUM_FONT = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static final Font BIG_BOLD_FONT = Font.getFont(
			Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
	public static final Font SMALL_BOLD_FONT = Font.getFont(
			Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static final Font MEDIUM_BOLD_FONT = Font.getFont(
			Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	public static final int COLOR_ORANGE = 0xfd6402;
	public static final int COLOR_WHITE = 0xffffff;
	public static final int COLOR_BLACK = 0x000000;
	public static final int COLOR_BLUE = 0x0000ff;
	public static final int COLOR_RED = 0xff0000;
	public static final int COLOR_GREEN = 0x00ff00;

	private static final String IMG_BACKGROUND_PATH = "/img/background.jpg";
	private static final String IMG_MENU_BACKGROUND_PATH = "/img/backgroundMenu.jpg";
	/**
	 * Looked up once when the class loads, not each time the field is read.
	 */
	public static final String PAUSE_STR = L10n.get("pause");

	public static Image IMG_BTN_START;
	public static Image IMG_BTN_START_40;
	public static Image IMG_BTN_EXIT;
	public static Image IMG_BTN_MENU;
	public static Image IMG_BTN_REPLAY;
	public static Image IMG_BTN_HELP;
	public static Image IMG_BTN_ABOUT;
	public static Image IMG_BTN_BACK;
	public static Image IMG_BTN_NEXT;
	public static Image IMG_BTN_PAUSE;
	public static Image IMG_BTN_RESUME;
	public static Image IMG_BTN_MUTE;
	public static Image IMG_BTN_UNMUTE;
	public static Image IMG_BG;

	public static Sprite sprBackground;
	public static Sprite sprMenuBackground;

	public static String ABOUT_STR;
	public static String HELP_STR;

	public static Image BTN_EMPTY;

	public static final String STR_LEVEL_COMPLETED = L10n
			.get("level completed");
	public static final String STR_LEVEL_FAILED = L10n.get("level failed");

	public static final String SND_PUNCH = "/snd/punch.mp3";
	
	
	public static Image IMG_BTN_LEFT;
	public static Image IMG_BTN_RIGHT;
	public static Image IMG_BTN_KICK;
	public static Image IMG_BTN_CUFF;
	public static Image IMG_BTN_BLOCK;
	
	
	public static Image IMG_PLAYER;
	public static Image IMG_ENEMY;
	public static Image IMG_LIVE_BAR;

	/**
	 * Must run before any view reads the image fields. The size is stored first because
	 * initCommonRes reads displayWidth and displayHeight to choose how the backgrounds are loaded.
	 */
	public static void init(int newWidth, int newHeight) {
		displayWidth = newWidth;
		displayHeight = newHeight;
		displayHalfWidth = newWidth / 2;
		displayHalfHeight = newHeight / 2;

		initCommonRes();

		BTN_EMPTY = ImageHelper.getInstance().loadImage("/img/btn/btn_empty.png");

		IMG_PLAYER = ImageHelper.getInstance().loadImage("/img/game/player.png");
		IMG_ENEMY = ImageHelper.getInstance().loadImage("/img/game/enemy.png");
		IMG_BTN_LEFT = ImageHelper.getInstance().loadImage("/img/game/btn_left.png");
		IMG_BTN_RIGHT = ImageHelper.getInstance().loadImage("/img/game/btn_right.png");
		IMG_BTN_KICK = ImageHelper.getInstance().loadImage("/img/game/btn_kick.png");
		IMG_BTN_CUFF = ImageHelper.getInstance().loadImage("/img/game/btn_cuff.png");
		IMG_BTN_BLOCK = ImageHelper.getInstance().loadImage("/img/game/btn_block.png");
		IMG_LIVE_BAR = ImageHelper.getInstance().loadImage("/img/game/live_bar.png");
	}

	private static void initCommonRes() {
		
		// Loaded on its own; sprBackground below reads the same path again rather than reusing
		// this image.
		IMG_BG = ImageHelper.getInstance().loadImage(
				IMG_BACKGROUND_PATH);

		// At a width of exactly 400 both backgrounds use the one-argument overload; any other
		// width passes the current display width and height to the three-argument overload.
		if (displayWidth == 400) {

			sprBackground = new Sprite(ImageHelper.getInstance().loadImage(
					IMG_BACKGROUND_PATH));
			sprMenuBackground = new Sprite(ImageHelper.getInstance().loadImage(
					IMG_MENU_BACKGROUND_PATH));
		} else {
			sprBackground = new Sprite(ImageHelper.getInstance().loadImage(
					IMG_BACKGROUND_PATH, displayWidth, displayHeight));
			sprMenuBackground = new Sprite(ImageHelper.getInstance().loadImage(
					IMG_MENU_BACKGROUND_PATH, displayWidth, displayHeight));
		}

		IMG_BTN_START = ImageHelper.getInstance().loadImage(
				"/img/btn/btnStart.png");
		// Same file as IMG_BTN_START, requested at 40 by 40 through the sized overload.
		IMG_BTN_START_40 = ImageHelper.getInstance().loadImage(
				"/img/btn/btnStart.png", 40, 40);

		IMG_BTN_EXIT = ImageHelper.getInstance().loadImage(
				"/img/btn/btnExit.png");
		IMG_BTN_HELP = ImageHelper.getInstance().loadImage(
				"/img/btn/btnHelp.png");
		IMG_BTN_ABOUT = ImageHelper.getInstance().loadImage(
				"/img/btn/btnAbout.png");
		IMG_BTN_BACK = ImageHelper.getInstance().loadImage(
				"/img/btn/btnBack.png");
		IMG_BTN_NEXT = ImageHelper.getInstance().loadImage(
				"/img/btn/btnNext.png");
		IMG_BTN_MENU = ImageHelper.getInstance().loadImage(
				"/img/btn/btnMenu.png");
		IMG_BTN_REPLAY = ImageHelper.getInstance().loadImage(
				"/img/btn/btnReplay.png");

		IMG_BTN_PAUSE = ImageHelper.getInstance().loadImage(
				"/img/btn/btnPause.png");
		// Uses the start-button file at 40 by 40, the same arguments as IMG_BTN_START_40.
		IMG_BTN_RESUME = ImageHelper.getInstance().loadImage(
				"/img/btn/btnStart.png", 40, 40);

		IMG_BTN_MUTE = ImageHelper.getInstance().loadImage(
				"/img/btn/btnMute.png");
		IMG_BTN_UNMUTE = ImageHelper.getInstance().loadImage(
				"/img/btn/btnUnmute.png");

		// Joins the MIDlet name, the version suffix, a run of spaces as a separator, the localised
		// developer label with the vendor property, and a localised feedback label with the
		// contact address.
		ABOUT_STR = MIDletNAME + MID_VER + "             " + L10n.get("Developer")
				+ ": " + ACCOUNT + ". " + L10n.get("Feedback and bugreports")
				+ ": " + ACCOUNT_EMAIL;

		HELP_STR =  L10n.get("help");
		
	}

}
