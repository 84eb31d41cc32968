/*
 * Holds the layout and drawing state of one text box, and switches the Graphics font, colour and
 * alignment when an inline style tag is met. TextUtil fills these fields in layoutText and reads
 * them in drawText.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextContext {

	int left;
	int top;
	int width;
	int height;

	int defaultSize;
	int defaultStyle;

	public int lineHeight;

	Vector lines;
	Graphics graphics;

	int clipX;
	int clipY;
	int clipWidth;
	int clipHeight;

	private int fontSize;
	private int fontStyle;
	private int fontFace;

	int textX;
	int lineWidth;
	// 0 left, 1 center, 2 right, 3 justified
	int alignment;

	/**
	 * While true, applyStyleTag changes only the font, so a measuring pass keeps the colour and
	 * alignment.
	 */
	boolean measuring;
	public int lineSpacing;

	/**
	 * A 12-character tag takes size from charAt(1), style from 2, face from 3, colour from the six
	 * hex digits at 4..9 and alignment from 10. For example, <mbp00FF00c> gives medium bold
	 * proportional, colour 0x00FF00, centred. Unknown letters keep the previous value. Any other
	 * length resets to black, the default font and justified.
	 */
	public final void applyStyleTag(String tag, int tagLength) {
		if (tagLength == 12) {
			int col;
			switch (tag.charAt(1)) {
				case 's':
					fontSize = Font.SIZE_SMALL;
					break;
				case 'm':
					fontSize = Font.SIZE_MEDIUM;
					break;
				case 'l':
					fontSize = Font.SIZE_LARGE;
					break;
			}
			switch (tag.charAt(2)) {
				case 'b':
					fontStyle = Font.STYLE_BOLD;
					break;
				case 'i':
					fontStyle = Font.STYLE_ITALIC;
					break;
				case 'u':
					fontStyle = Font.STYLE_UNDERLINED;
					break;
				case 'p':
					fontStyle = Font.STYLE_PLAIN;
					break;
			}
			switch (tag.charAt(3)) {
				case 's':
					fontFace = Font.FACE_SYSTEM;
					break;
				case 'm':
					fontFace = Font.FACE_MONOSPACE;
					break;
				case 'p':
					fontFace = Font.FACE_PROPORTIONAL;
					break;
			}
			switch (tag.charAt(10)) {
				case 'l':
					if (!measuring) alignment = 0;
					break;
				case 'c':
					if (!measuring) alignment = 1;
					break;
				case 'r':
					if (!measuring) alignment = 2;
					break;
				case 'w':
					if (!measuring) alignment = 3;
					break;
			}
			if (!measuring) {
				// A non-hex colour field throws NumberFormatException, which is not caught here.
				col = Integer.parseInt(tag.substring(4, 10), 16);
				graphics.setColor(col);
			}
			graphics.setFont(Font.getFont(fontFace, fontStyle, fontSize));
		} else {
			graphics.setColor(0, 0, 0);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, defaultStyle, defaultSize));
			if (!measuring) alignment = 3;
		}
	}
}
