/*
 * Stores precision 3 and two results, then clears the in-memory History and Precision fields by
 * reflection. It checks that loadSettings reads both back from the stores.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class RestartTest {

	@Test
	public void precisionAndHistoryAreReadBackOnTheNextStart() throws Exception {
		Host.start();
		Host.setPrecision("3", Host.TRIG);
		Host.calc("30", "0", 0);
		Host.calc("30", "0", 1);
		// A new start begins with empty fields and reads the stores.
		Field history = TrigCalculator.class.getDeclaredField("History");
		Field precision = TrigCalculator.class.getDeclaredField("Precision");
		history.setAccessible(true);
		precision.setAccessible(true);
		history.set(null, "");
		precision.set(null, "");
		TrigCalculator.loadSettings();
		// 0.866 has three digits, and cos follows sin because it was computed first.
		assertEquals("sin (30\u00b00') = 0.5|cos (30\u00b00') = 0.866|", history.get(null));
		assertEquals("3", precision.get(null));
	}
}
