import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements Runnable {

	public static GameScreen instance;

	public static Image buffer;

	public static Graphics bufferGraphics;

	public static int lastKey;

	public GameScreen() {

		// false keeps key events delivered to keyPressed, which feeds lastKey.
		super(false);

		setFullScreenMode(true);
	}

	/**
	 * Only copies the off-screen buffer; all drawing goes through bufferGraphics.
	 */
	public final void paint(Graphics g) {

		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The whole app runs on this thread. Each screen returns when it is left, and the loop shows the
	 * form of the current mode again. An exception ends the thread without destroying the MIDlet.
	 */
	public final void run() {
		try {
			lastKey = 0;

			TrigCalculator.loadSettings();
			while (true) {
				TrigCalculator.showTrigInput();
			}
		} catch (Exception e) {
		}
	}

	public final void keyPressed(int keyCode) {
		lastKey = keyCode;
	}

	public final void keyReleased(int keyCode) {
	}
}
