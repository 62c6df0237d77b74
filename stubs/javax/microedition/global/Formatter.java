/*
 * Replacement for JSR-238's Formatter, which MicroEmulator lacks: only formatMessage.
 */
package javax.microedition.global;

public class Formatter {

	/**
	 * The template with each {i} replaced by params[i].
	 */
	public static String formatMessage(String template, String[] params) {
		StringBuffer result = new StringBuffer();
		int start = 0;
		int open;
		while ((open = template.indexOf('{', start)) >= 0) {
			int close = template.indexOf('}', open);
			int index = close < 0 ? -1 : parseIndex(template.substring(open + 1, close));
			if (index < 0 || index >= params.length) {
				result.append(template.substring(start, open + 1));
				start = open + 1;
			} else {
				result.append(template.substring(start, open)).append(params[index]);
				start = close + 1;
			}
		}
		return result.append(template.substring(start)).toString();
	}

	private static int parseIndex(String digits) {
		try {
			return Integer.parseInt(digits);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
