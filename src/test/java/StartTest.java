/*
 * Checks the first form after start: its title, the minutes label, the six function names in
 * choice order, and an empty history list. It also reads the three command labels from
 * TrigCalculator's static fields.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsTheTrigForm() throws Exception {
		Host.start();
		Form form = FW.form;
		assertEquals(" Enter value:", form.getTitle());
		assertEquals("Minutes: ", form.get(1).getLabel());
		ChoiceGroup functions = (ChoiceGroup)form.get(2);
		// A name's index here is the function number the other tests pass to Host.fill, such as 3
		// for cotangent.
		String[] names = {"cosinus", "sinus", "tang", "cotang", "sec", "cosec"};
		assertEquals(names.length, functions.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], functions.getString(i));
		}
		assertEquals(0, ((ChoiceGroup)form.get(3)).size());
		assertEquals("OK", ((Command)Host.field("okCommand")).getLabel());
		assertEquals("Arc Function", ((Command)Host.field("switchCommand")).getLabel());
		assertEquals("Precision", ((Command)Host.field("precisionCommand")).getLabel());
	}
}
