/*
 * Runs the MIDlet lifecycle. The first startApp builds the full-screen GameScreen, its off-screen
 * buffer and an empty Form, and registers this MIDlet as command listener on both. It also starts
 * the single thread that runs GameScreen. Later startApp calls only repaint the existing canvas.
 * Shared state sits in static fields that other classes read, and destroyApp clears them.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class FW extends MIDlet implements CommandListener {

	private boolean started = false;

	private GameScreen canvas = null;

	public static FW instance = null;

	private Display display;

	public static Command lastCommand;

	public static Displayable current;

	public static Form form;

	public void startApp() {

		display = Display.getDisplay(this);

		instance = this;
		lastCommand = null;

		if(canvas == null) {

			canvas = new GameScreen();

			GameScreen.instance = canvas;
			// The buffer takes the canvas size at creation time, and GameScreen.paint copies it to
			// the screen at the origin.
			GameScreen.buffer = Image.createImage(canvas.getWidth(), canvas.getHeight());
			GameScreen.bufferGraphics = GameScreen.buffer.getGraphics();
			GameScreen.lastKey = 0;

			display.setCurrent(canvas);
			current = canvas;

			try {
				canvas.setCommandListener(instance);
			} catch(java.lang.Exception e) {
			}

			form = new Form("");
			form.setCommandListener(instance);
		}
		else {
			canvas.repaint();
			canvas.serviceRepaints();
		}

		// started stops a resume from launching a second game thread; nothing here resets it.
		if(started == false) {
			new Thread(canvas).start();
			started = true;
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {

		canvas = null;
		GameScreen.buffer = null;
		GameScreen.bufferGraphics = null;
		current = null;
		form = null;
		instance = null;
		lastCommand = null;
		notifyDestroyed();
	}

	public void commandAction(Command command, Displayable displayable) {
		// Only records the command; nothing else here reacts to it.
		lastCommand = command;
	}
}
