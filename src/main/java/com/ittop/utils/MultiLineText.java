package com.ittop.utils;

import com.am.blockapplib.tools.TextReader;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text wrapped to the width of its box and clipped to the box. A drag that begins in the box
 * scrolls the text.
 */
public class MultiLineText {

	private static final Font FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
			Font.SIZE_MEDIUM);
	private static final int COLOR = 0xffffff;

	private final String[] rows;
	private final int width;
	private final int height;
	private final int x;
	private final int y;

	private int scroll = 0;
	private int lastPointerY;
	private boolean dragging = false;

	public MultiLineText(String text, int width, int height, int x, int y) {
		this.rows = TextReader.getTextRows(text, FONT, width);
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
	}

	public void paint(Graphics g) {
		// The caller's clip is saved and put back after painting, so the box's clip doesn't cut
		// off whatever is painted next.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		// clipRect intersects with the current clip, so the text never draws outside either one.
		g.clipRect(x, y, width, height);
		g.setFont(FONT);
		g.setColor(COLOR);
		for (int i = 0; i < rows.length; i++) {
			// scroll is in pixels. Row i sits i font heights below the top of the box, moved up by
			// scroll.
			g.drawString(rows[i], x, y - scroll + i * FONT.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public void pointerPressed(int pointerX, int pointerY) {
		// Only a press inside the box starts a drag. A press anywhere else ends the drag before
		// it.
		dragging = pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
		lastPointerY = pointerY;
	}

	/**
	 * Moves the text with the pointer, no further than its first and last rows.
	 */
	public void pointerDragged(int pointerX, int pointerY) {
		if (!dragging) {
			return;
		}
		// For example, 10 rows of 20 px in a 150 px box give maxScroll 50. Text shorter than the
		// box gives 0, so it can't scroll.
		int maxScroll = Math.max(0, rows.length * FONT.getHeight() - height);
		// Moving the pointer up (a smaller y) scrolls further down the text.
		scroll = Math.min(maxScroll, Math.max(0, scroll + lastPointerY - pointerY));
		lastPointerY = pointerY;
	}
}
