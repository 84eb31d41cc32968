/*
 * Works the precision screen, which opens showing 4 and refuses empty, 0, 1 and 17. An accepted
 * value goes into the "pre" store, Back leaves the store as it was, and the screen returns to the
 * form it was opened from.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class PrecisionTest {

	@Test
	public void precisionFromTwoToSixteenDigitsIsStoredAndUsed() throws Exception {
		Host.start();
		Host.press("precisionCommand");
		TextField digits = (TextField)Host.waitFor(Host.DIGITS, "okCommand").get(0);
		assertEquals("4", digits.getString());
		String[] refused = {"", "0", "1", "17"};
		for (int i = 0; i < refused.length; i++) {
			digits.setString(refused[i]);
			Host.pressAndStay("okCommand");
		}
		digits.setString("16");
		Host.press("okCommand");
		Host.waitFor(Host.TRIG, "okCommand");
		assertEquals("16", Host.record("pre"));
		// Back keeps the stored value.
		Host.press("precisionCommand");
		((TextField)Host.waitFor(Host.DIGITS, "backCommand").get(0)).setString("5");
		Host.press("backCommand");
		Host.waitFor(Host.TRIG, "okCommand");
		assertEquals("16", Host.record("pre"));
		// From the arc form, precision returns to the arc form and later results use it.
		Host.press("switchCommand");
		Host.waitFor(Host.ARC, "okCommand");
		Host.setPrecision("2", Host.ARC);
		assertEquals("2", Host.record("pre"));
		// With two digits, 1.0472 becomes 1.05, and the angle follows the rounded value: 1.05
		// radians is 60.16 degrees, and 0.16 of a degree (9.6 minutes) rounds to 10'.
		assertEquals("arc cos (0.5) = 1.05, 60\u00b010'", Host.calc("0", "5", 0));
	}
}
