import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TrigFunctionsTest {

	@Test
	public void allSixFunctionsOfThirtyDegrees() throws Exception {
		Host.start();
		Host.compute("30", "0", 0);
		assertEquals("cos (30\u00b00') = 0.866", Host.latest());
		// The value is drawn in blue on the result screen, just after the screen is shown.
		int w = GameScreen.buffer.getWidth();
		int h = GameScreen.buffer.getHeight();
		int[] pixels = new int[w * h];
		boolean blue = false;
		for (int tries = 0; tries < 100 && !blue; tries++) {
			Thread.sleep(20);
			GameScreen.buffer.getRGB(pixels, 0, w, 0, 0, w, h);
			for (int i = 0; i < pixels.length; i++) {
				blue |= (pixels[i] & 0xffffff) == 0x0000ff;
			}
		}
		assertTrue(blue);
		Host.close(53, Host.TRIG);
		assertEquals("sin (30\u00b00') = 0.5", Host.calc("30", "0", 1));
		assertEquals("tng (30\u00b00') = 0.5774", Host.calc("30", "0", 2));
		assertEquals("ctg (30\u00b00') = 1.7321", Host.calc("30", "0", 3));
		assertEquals("sec (30\u00b00') = 1.1547", Host.calc("30", "0", 4));
		assertEquals("cosec (30\u00b00') = 2", Host.calc("30", "0", 5));
		// Cotangent of 0 divides by zero and still gives a result.
		assertEquals("ctg (0\u00b00') = inf", Host.calc("0", "0", 3));
	}
}
