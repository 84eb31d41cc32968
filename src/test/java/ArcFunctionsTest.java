import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArcFunctionsTest {

	@Test
	public void allSixArcFunctions() throws Exception {
		Host.start();
		Host.press("switchCommand");
		Host.waitFor(Host.ARC, "okCommand");
		Host.fill("0", "", 0);
		Host.pressAndStay("okCommand");
		Host.fill("", "5", 0);
		Host.pressAndStay("okCommand");
		assertEquals("arc cos (0.5) = 1.0472, 60\u00b00'", Host.calc("0", "5", 0));
		assertEquals("arc sin (0.5) = 0.5236, 30\u00b00'", Host.calc("0", "5", 1));
		assertEquals("arc tng (0.5) = 0.4636, 26\u00b034'", Host.calc("0", "5", 2));
		assertEquals("arc ctng (0.5) = 1.1071, 63\u00b026'", Host.calc("0", "5", 3));
		assertEquals("arc sec (2) = 1.0472, 60\u00b00'", Host.calc("2", "0", 4));
		assertEquals("arc cosec (2) = 0.5236, 30\u00b00'", Host.calc("2", "0", 5));
		// Outside the domain the value becomes dots.
		assertEquals("arc cos (2) = . . .", Host.calc("2", "0", 0));
		// The decimal digits keep the integer part's sign, even for -0, and negative values round
		// half up.
		assertTrue(Host.calc("-0", "5", 1).startsWith("arc sin (-0.5) = -0.5236, "));
		// arc ctng of a negative value lies between 90 and 180 degrees.
		assertEquals("arc ctng (-1) = 2.3562, 135\u00b00'", Host.calc("-1", "0", 3));
		assertEquals("arc tng (1.05) = 0.8098, 46\u00b024'", Host.calc("1", "05", 2));
		Host.press("switchCommand");
		Host.waitFor(Host.TRIG, "okCommand");
	}
}
