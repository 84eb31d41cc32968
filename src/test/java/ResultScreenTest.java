import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ResultScreenTest {

	@Test
	public void keysCloseTheResultScreenToTheFormOfTheMode() throws Exception {
		Host.start();
		int[] keys = {Canvas.KEY_NUM5, GameScreen.instance.getKeyCode(Canvas.FIRE), GameScreen.instance.getKeyCode(Canvas.LEFT), -6};
		for (int i = 0; i < keys.length; i++) {
			Host.compute("30", "0", 0);
			if (i == 0) {
				// Other keys leave the result on screen.
				GameScreen.instance.keyPressed(Canvas.KEY_NUM1);
				Thread.sleep(200);
				assertSame(GameScreen.instance, FW.current);
			}
			Host.close(keys[i], Host.TRIG);
		}
		// Each screen returns when it is left, so only the trig form's own frame stays on the stack.
		int frames = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (int i = 0; i < stack.length; i++) {
				if (stack[i].getClassName().equals("TrigCalculator")) {
					frames++;
				}
			}
		}
		assertEquals(1, frames);
		Host.press("switchCommand");
		Host.waitFor(Host.ARC, "okCommand");
		Host.compute("0", "5", 0);
		Host.close(-6, Host.ARC);
	}
}
