import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * Test helper: starts FW in MicroEmulator's headless host once per JVM and works its screens the
 * way the host does. Forms are told apart by the label of their first item.
 */
final class Host {

	static final String TRIG = "Degrees: ";
	static final String ARC = "Integer: ";
	static final String DIGITS = "Digits after decimal point (2-16): ";

	static void start() throws Exception {
		new Thread() {
			public void run() {
				org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "FW"});
			}
		}.start();
		waitFor(TRIG, "okCommand");
	}

	static Object field(String name) throws Exception {
		Field f = TrigCalculator.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/**
	 * Waits until FW shows a new form whose first item has this label and that holds the screen's
	 * own command.
	 */
	static Form waitFor(String label, String commandName) throws Exception {
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (int i = 0; i < 400; i++) {
			Form form = FW.form;
			if (form != null && FW.current == form && form.size() > 0 && label.equals(form.get(0).getLabel())
					&& ((Vector)commands.invoke(form)).contains(field(commandName))) {
				return form;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no form " + label);
	}

	static void press(String commandName) throws Exception {
		FW.instance.commandAction((Command)field(commandName), FW.current);
	}

	/**
	 * Presses a command that the form must refuse, waits until the screen has read it and checks
	 * that the form stays.
	 */
	static void pressAndStay(String commandName) throws Exception {
		Displayable form = FW.current;
		press(commandName);
		for (int i = 0; i < 200 && FW.lastCommand != null; i++) {
			Thread.sleep(10);
		}
		Thread.sleep(150);
		assertSame(form, FW.current);
	}

	static void fill(String first, String second, int function) {
		((TextField)FW.form.get(0)).setString(first);
		((TextField)FW.form.get(1)).setString(second);
		((ChoiceGroup)FW.form.get(2)).setSelectedIndex(function, true);
	}

	/**
	 * Fills the shown trig or arc form, presses OK and waits for the result screen.
	 */
	static void compute(String first, String second, int function) throws Exception {
		fill(first, second, function);
		press("okCommand");
		for (int i = 0; i < 400 && FW.current != GameScreen.instance; i++) {
			Thread.sleep(25);
		}
		assertSame(GameScreen.instance, FW.current);
	}

	/**
	 * Presses a key on the result screen and waits for the input form with this first label.
	 */
	static Form close(int keyCode, String label) throws Exception {
		GameScreen.instance.keyPressed(keyCode);
		return waitFor(label, "okCommand");
	}

	/**
	 * Computes on the shown form, closes the result screen with key 5 and returns the new history
	 * entry.
	 */
	static String calc(String first, String second, int function) throws Exception {
		String label = FW.form.get(0).getLabel();
		compute(first, second, function);
		String entry = latest();
		close(53, label);
		return entry;
	}

	static String record(String storeName) {
		RecordStore store = RecordStoreUtil.openStore(storeName);
		String text = TextUtil.readRecordString(store);
		RecordStoreUtil.closeStore(store);
		return text;
	}

	/**
	 * Opens the precision screen, accepts these digits and waits for the form with this first label.
	 */
	static void setPrecision(String digits, String label) throws Exception {
		press("precisionCommand");
		((TextField)waitFor(DIGITS, "okCommand").get(0)).setString(digits);
		press("okCommand");
		waitFor(label, "okCommand");
	}

	static String latest() throws Exception {
		String history = record("hist");
		return history.substring(0, history.indexOf('|'));
	}
}
