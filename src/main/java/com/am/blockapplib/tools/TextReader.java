package com.am.blockapplib.tools;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Text helpers: word wrap and replacement.
 */
public class TextReader {

	/**
	 * Splits the text at spaces into rows no wider than width in the font. A word wider than
	 * width stands alone in its row.
	 */
	public static String[] getTextRows(String text, Font font, int width) {
		Vector rows = new Vector();
		String row = "";
		int start = 0;
		while (start < text.length()) {
			// Only single spaces split words. Two spaces give an empty word, which keeps the
			// double space in the row. Empty text gives no rows.
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			String longer = row.length() == 0 ? word : row + " " + word;
			// The first word of a row is never measured, which is why an over-wide word still gets
			// a row to itself.
			if (row.length() > 0 && font.stringWidth(longer) > width) {
				rows.addElement(row);
				row = word;
			} else {
				row = longer;
			}
			start = end + 1;
		}
		if (row.length() > 0) {
			rows.addElement(row);
		}
		String[] result = new String[rows.size()];
		rows.copyInto(result);
		return result;
	}

	/**
	 * The text with every occurrence of from replaced by to.
	 */
	public static String replace(String from, String to, String text) {
		StringBuffer result = new StringBuffer();
		int start = 0;
		int index;
		// from must be non-empty: an empty from is found at start every time, so start never
		// advances. For example, replace(" ", "-", "a b c") gives "a-b-c".
		while ((index = text.indexOf(from, start)) >= 0) {
			result.append(text.substring(start, index)).append(to);
			start = index + from.length();
		}
		return result.append(text.substring(start)).toString();
	}
}
