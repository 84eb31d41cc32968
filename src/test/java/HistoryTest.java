/*
 * Checks the "hist" store, whose entries are joined by "|". Entries come newest first, a repeated
 * entry is moved rather than copied, and at most eleven are kept. The fourth item of both the trig
 * and arc forms lists the same entries.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

public class HistoryTest {

	@Test
	public void newestFirstWithoutRepeatsAndAtMostEleven() throws Exception {
		Host.start();
		// Twelve sines run from 0 to 11 degrees. Only eleven are kept, so the 0-degree entry drops
		// out and index 10 holds 1 degree.
		for (int i = 0; i < 12; i++) {
			Host.calc(String.valueOf(i), "0", 1);
		}
		TextUtil.splitLines(Host.record("hist"), "|");
		assertEquals(11, TextUtil.lineCount());
		assertEquals("sin (11\u00b00') = 0.1908", TextUtil.getLine(0));
		assertEquals("sin (1\u00b00') = 0.0175", TextUtil.getLine(10));
		// A repeated entry moves to the front instead of being added twice.
		Host.calc("5", "0", 1);
		String history = Host.record("hist");
		// Equal first and last positions prove the entry occurs exactly once.
		assertEquals(history.indexOf("sin (5\u00b00')"), history.lastIndexOf("sin (5\u00b00')"));
		TextUtil.splitLines(history, "|");
		assertEquals("sin (5\u00b00') = 0.0872", TextUtil.getLine(0));
		assertEquals("sin (11\u00b00') = 0.1908", TextUtil.getLine(1));
		// Both forms list the history as the store holds it.
		ChoiceGroup list = (ChoiceGroup)FW.form.get(3);
		assertEquals(TextUtil.lineCount(), list.size());
		for (int i = 0; i < list.size(); i++) {
			// Each list item is the stored entry with one leading space.
			assertEquals(" " + TextUtil.getLine(i), list.getString(i));
		}
		Host.press("switchCommand");
		list = (ChoiceGroup)Host.waitFor(Host.ARC, "okCommand").get(3);
		assertEquals(" sin (5\u00b00') = 0.0872", list.getString(0));
	}
}
