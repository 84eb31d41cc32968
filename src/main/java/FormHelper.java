/*
 * Wraps the shared FW.form. The add methods return the item index that the other methods take as
 * idx. Each call returns -1 or an empty string instead of throwing, for example when the form is
 * null or the item at idx has another type.
 */
import javax.microedition.lcdui.TextField;

public final class FormHelper {

	public static int addTextField(String label, String text, int maxSize) {
		try {
			// Text fields accept numeric input only.
			return FW.form.append(new TextField(label, text, maxSize, javax.microedition.lcdui.TextField.NUMERIC));
		}
		catch (Exception e) {
		}

		return -1;
	}

	public static int addChoiceGroup(String label, int choiceType) {
		try {
			javax.microedition.lcdui.ChoiceGroup choiceGroup = new javax.microedition.lcdui.ChoiceGroup(label, choiceType);
			return FW.form.append(choiceGroup);
		}
		catch (Exception e) {
		}

		return -1;
	}

	public static String getText(int idx) {
		try {
			return ((TextField)FW.form.get(idx)).getString();
		}
		catch (Exception e) {
		}

		return "";
	}

	public static int appendChoice(int idx, String text) {
		try {
			return ((javax.microedition.lcdui.ChoiceGroup)FW.form.get(idx)).append(text, null);
		}
		catch (Exception e) {
		}

		return -1;
	}

	public static int getSelectedIndex(int idx) {
		try {
			return ((javax.microedition.lcdui.ChoiceGroup)FW.form.get(idx)).getSelectedIndex();
		}
		catch (Exception e) {
		}

		return -1;
	}
}
