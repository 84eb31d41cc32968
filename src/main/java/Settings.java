/**
 * Holds default values for four options, set by field initializers.
 */
public final class Settings {

	public int maxItems = 10;
	public int delay = 30;
	public char separator = '.';
	public boolean enabled = true;

	Settings() {
	}
}
