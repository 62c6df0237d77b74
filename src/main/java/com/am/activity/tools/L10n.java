package com.am.activity.tools;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * The program's texts, read once from the strings resource: one "key|text" a line, lines starting
 * with "//" are comments.
 */
public class L10n {

	private static final String PATH = "/text/strings.txt";

	private static Hashtable strings;

	/**
	 * The text for the key, or the key itself when the resource has none.
	 */
	public static String get(String key) {
		// The resource is read on the first call only. If it can't be read, the table stays empty,
		// so every key then comes back as itself and the read is not retried.
		if (strings == null) {
			strings = load();
		}
		String value = (String) strings.get(key);
		return value == null ? key : value;
	}

	private static Hashtable load() {
		Hashtable table = new Hashtable();
		StringBuffer content = new StringBuffer();
		try {
			InputStream in = L10n.class.getResourceAsStream(PATH);
			Reader reader = new InputStreamReader(in, "UTF-8");
			int ch;
			while ((ch = reader.read()) != -1) {
				content.append((char) ch);
			}
			reader.close();
		} catch (Exception e) {
			System.out.println("[L10n] can't read " + PATH + ": " + e);
		}
		String text = content.toString();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			// trim drops the \r of CRLF lines and the spaces around the key and text.
			String line = text.substring(start, end).trim();
			int separator = line.indexOf('|');
			// separator > 0 skips lines with no '|' and lines with an empty key. Everything after
			// the first '|' is the text, so the text may contain '|'. A repeated key keeps its
			// last line.
			if (!line.startsWith("//") && separator > 0) {
				table.put(line.substring(0, separator), line.substring(separator + 1));
			}
			start = end + 1;
		}
		return table;
	}
}
