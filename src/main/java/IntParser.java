/**
 * Parses a decimal int, returning 0 for null or malformed text.
 */
public final class IntParser {

	public static int parseIntOrZero(String text) {
		try {
			return Integer.parseInt(text);
		}catch(Exception e) {}

		return 0;
	}
}
