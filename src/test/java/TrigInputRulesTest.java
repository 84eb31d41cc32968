/*
 * Checks that OK is refused for an empty field, for more than 90 degrees or 59 minutes, and for
 * any angle past 90°0'. Both boundary angles are then accepted.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrigInputRulesTest {

	@Test
	public void okIsRefusedUnlessBothFieldsHoldAnAngleUpToNinetyDegrees() throws Exception {
		Host.start();
		String[][] refused = {{"", "0"}, {"30", ""}, {"91", "0"}, {"30", "60"}, {"90", "1"}};
		for (int i = 0; i < refused.length; i++) {
			Host.fill(refused[i][0], refused[i][1], 0);
			Host.pressAndStay("okCommand");
		}
		assertEquals("cos (90\u00b00') = 0", Host.calc("90", "0", 0));
		assertEquals("cos (0\u00b059') = 0.9999", Host.calc("0", "59", 0));
	}
}
