/*
 * Gathers string helpers: splitting text into a static line list, word-wrapping and drawing tagged
 * text into GameScreen's off-screen buffer, and storing UTF strings in record stores. Text drawing
 * needs createContext, then layoutText, then drawText. layoutText leaves each wrapped line in the
 * shared TextContext as "text |words|width", and drawText parses that to place and space the
 * words.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class TextUtil {

	/**
	 * splitLines fills this list and lineCount and getLine read it; each split replaces the
	 * previous contents.
	 */
	private static Vector lines = new Vector();

	private static TextContext context;

	public static int lineCount() {
		return lines.size();
	}

	public static String getLine(int idx) {
		return (String)lines.elementAt(idx);
	}

	/**
	 * Only the first character of delimiter splits, and empty pieces are dropped, so "a,,b," with
	 * "," gives ["a", "b"].
	 */
	public static void splitLines(String str, String delimiter) {
		lines.removeAllElements();

		char delim = delimiter.charAt(0);
		int len = str.length();
		String currText = "";
		char ch;

		for(int i = 0;i < len;i++) {
			ch = str.charAt(i);

			if(ch == delim) {
				if(currText.length() > 0) {
					lines.addElement(currText);
					currText = "";
				}
			}
			else {
				currText = currText + String.valueOf(ch);
			}
		}

		if(currText.length() > 0) {
			lines.addElement(currText);
		}
	}

	/**
	 * Selects choice in the choice group at form index idx; a null form, a wrong item type or a
	 * bad index is ignored.
	 */
	public static void setChoiceSelection(int idx, int choice) {
		try {
			((javax.microedition.lcdui.ChoiceGroup)FW.form.get(idx)).setSelectedIndex(choice, true);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Must run before layoutText and drawText, which dereference context.
	 */
	public static void createContext() {

		context = new TextContext();
	}

	/**
	 * Words are separated by single spaces. A word starting with # forces a break before it. A
	 * word starting with < carries a style tag: </> resets, otherwise the first 12 characters are
	 * a tag and the rest is text. Of the parameters, only x, y, w, h, lineSpacing and text are
	 * read.
	 */
	public static void layoutText(int x, int y, int w, int h, int lineSpacing, int defaultStyle, int defaultWeight, int fontSize, int hAlignment, int vAlignment, String text) {

		TextContext layout = context;
		layout.left = x;
		layout.top = y;
		layout.width = w;
		layout.height = h;
		layout.lineSpacing = lineSpacing;
		// Every layout starts from the large bold system font, whatever the arguments say.
		layout.defaultSize = Font.SIZE_LARGE;
		layout.defaultStyle = Font.STYLE_BOLD;
		layout.graphics = GameScreen.bufferGraphics;
		layout.clipX = layout.graphics.getClipX();
		layout.clipY = layout.graphics.getClipY();
		layout.clipWidth = layout.graphics.getClipWidth();
		layout.clipHeight = layout.graphics.getClipHeight();
		layout.graphics.setFont(Font.getFont(Font.FACE_SYSTEM,layout.defaultStyle,layout.defaultSize));
		layout.lines = null;
		layout.lines = new Vector(1);
		String text2 = "";
		int numCurrWords = 0;
		int horizPixelWidthThisLine = 0;
		int spacesAround;
		int wordWidth;
		int textLength;
		int startString = 0;
		int stopString = 0;
		// Index of the space that ends the last accepted word; -1 makes the first search start at
		// 0.
		int wordEnd = -1;
		// Pixel width used so far on the current line. 10000 exceeds any box width, so the next
		// fit test fails and forces a break.
		int newLine = 0;
		int more = 1;
		textLength = text.length();
		layout.lineHeight = layout.graphics.getFont().getHeight();
		// Spacing is a percentage added to the font height: height 20 with lineSpacing 25 gives 20
		// + 20*25/100 = 25.
		layout.lineHeight += (layout.lineHeight * layout.lineSpacing / 100);
		while ( more != 0 ) {
			stopString = text.indexOf(" ",(wordEnd + 1));
			// indexOf gives -1 when no space is left, which is never above wordEnd, so the rest of
			// the text becomes the last word.
			if (stopString <= wordEnd) {
				stopString = textLength;
				more = 0;
			}
			text2 = text.substring((wordEnd + 1), stopString);
			if (text2.length() > 0) {
				numCurrWords++;
			};
			if (text2.indexOf("#") == 0) {
				newLine = 10000;
				text2 = text2.substring(1);
				// Moving wordEnd onto the # makes the next line start after it, so the marker is
				// not kept in the stored text.
				wordEnd++;
			};
			if (text2.indexOf("<") == 0) {
				if (text2.indexOf("</>") == 0) {
					layout.applyStyleTag(text2, 3);
					text2 = text2.substring(3);
					numCurrWords++;
				} else {
					// The alignment letter and closing character are replaced with _>, so layout
					// changes only font and colour, and the widths below follow the tag's font.
					layout.applyStyleTag(text2.substring(0, 10) + "_>", 12);
					text2 = text2.substring(12);
					numCurrWords++;
				}
			}
			// The width with a trailing space advances the line; the width without it adds to the
			// word total used for justification.
			spacesAround = layout.graphics.getFont().stringWidth(text2 + " ");
			wordWidth = layout.graphics.getFont().stringWidth(text2);
			horizPixelWidthThisLine += wordWidth;
			// The word fits only if the used width plus the word is strictly less than the box
			// width.
			if (newLine + wordWidth < layout.width ) {
				newLine += spacesAround;
				wordEnd = stopString;
			} else {
				// On a width wrap or a forced break the current word starts the next line, so its
				// count and width move there with it.
				if (newLine < 10000) {
					// Stores the text up to the space before the current word, with counts that
					// leave that word out. For example, words of 40, 30 and 50 where the third
					// overflows give count 3-1=2 and width 120-50=70.
					layout.lines.addElement(text.substring(startString, wordEnd) + " |" + (numCurrWords - 1) + "|" + (horizPixelWidthThisLine - wordWidth));
					numCurrWords = 1;
					horizPixelWidthThisLine = wordWidth;
				} else {
					layout.lines.addElement(text.substring(startString, wordEnd) + " |" + (numCurrWords - 1) + "|" + (horizPixelWidthThisLine - wordWidth));
					numCurrWords = 1;
					horizPixelWidthThisLine = wordWidth;
				};
				// The next line begins right after the space that precedes the current word.
				startString = wordEnd + 1;
				newLine = spacesAround;
				wordEnd = stopString;
			};
		}
		// The last line keeps all its words, the current one included.
		layout.lines.addElement(text.substring(startString, textLength) + " |" + numCurrWords + "|" + horizPixelWidthThisLine);
	}

	/**
	 * Draws the layout lines top-down inside a clip set to the box, then restores the previous
	 * clip. Font, colour and alignment carry over from line to line, and each call starts them as
	 * the default font and justified.
	 */
	public static void drawText() {

		TextContext ctx = context;

		ctx.graphics.setClip(ctx.left, ctx.top, ctx.width, ctx.height );
		int y = 0;
		int textLength;
		textLength = ctx.lines.size();
		String lineText;
		String part;
		int pipePos;
		int numWords;
		int textWidth;
		int spaceWidth;
		int wordSpacing;
		int textLen;
		String measureText;
		int pos;
		boolean more;
		int barPos;
		int wordEnd;
		String word;
		int justifyArea;
		int wordStart;
		int measuredWidth;
		Font lineFont;
		int lineColor;

		ctx.graphics.setFont(Font.getFont(Font.FACE_SYSTEM, ctx.defaultStyle, ctx.defaultSize));
		ctx.alignment = 3;

		for (int line=0;line < textLength ;line++) {
			if ((y + ctx.lineHeight) > 0) {

				lineText = ctx.lines.elementAt(line).toString();
				numWords = 0;
				textWidth = 0;
				spaceWidth = ctx.graphics.getFont().stringWidth(" ") ;
				part = lineText;

				pipePos = part.indexOf("|",0) + 1;

				part = part.substring(pipePos);
				barPos = part.indexOf("|",0);

				if (barPos > 0) {
					word = part.substring(barPos + 1);
					numWords = Integer.parseInt(part.substring(0, barPos));
					textWidth = Integer.parseInt(word);
					// When at least two spaces of room remain, one space width counts as used,
					// which shrinks the space shared among the gaps.
					if (ctx.width - textWidth >= spaceWidth << 1) {
						textWidth += spaceWidth;
					};
				};
				justifyArea = ctx.width - textWidth;
				wordSpacing = 0;

				if( numWords > 1 ) {
					// Gaps share the free width, clamped to one to three space widths. Width 176,
					// word widths 150 and space 4 give 154, so 22 is free, and four words give
					// 22/3 = 7.
					wordSpacing = justifyArea / (numWords - 1);
				};

				if( wordSpacing > (spaceWidth * 3) ){
					wordSpacing = (spaceWidth * 3) ; 
				};

				if( wordSpacing < spaceWidth ){
					wordSpacing = spaceWidth;
				};

				// Cutting at " |" keeps a trailing space, so the line's last word also ends at a
				// space.
				textLen = lineText.indexOf(" |", 0);
				part = lineText;
				part = part.substring(0, textLen + 1);
				// measure the width of the line
				measureText = part ;
				pos = 0;
				more = true;
				// The first pass measures the styled width without touching colour or alignment.
				// It is used for right and centred placement. The font and colour in use at the
				// line's start are put back for drawing.
				lineFont = ctx.graphics.getFont();
				lineColor = ctx.graphics.getColor();
				ctx.measuring = true;
				measuredWidth = 0;

				textLen = measureText.length();

				// Each word adds its width plus a space; the final piece after the trailing space
				// is empty.
				while ( more ) {
					wordEnd = measureText.indexOf(" ",(pos + 1));
					if (wordEnd <= pos) {
						wordEnd = textLen;
						more = false;
					};
					word = measureText.substring(pos, wordEnd);
					if (word.indexOf("<") == 0) {
						if (word.indexOf("</>") == 0) {
							ctx.applyStyleTag(word, 3);
							word = word.substring(3);
						} else {
							ctx.applyStyleTag(word.substring(0,
								10) + "_>", 12);
							word = word.substring(12);
						}
					}
					pos = wordEnd + 1;
					if (more) {

						measuredWidth += ctx.graphics.getFont().stringWidth( word + " ");
					}
					else
					{ measuredWidth += ctx.graphics.getFont().stringWidth(word); };
				};
				ctx.lineWidth = measuredWidth;
				ctx.measuring = false;
				ctx.graphics.setFont(lineFont);
				ctx.graphics.setColor(lineColor);
				pos = 0;
				more = true;

				while ( more ) {
					wordEnd = lineText.indexOf(" ",(pos + 1));
					if (wordEnd <= pos) {
						wordEnd = textLen;
						more = false;
					};
					wordStart = pos;
					word = lineText.substring(pos, wordEnd);
					if (word.indexOf("<") == 0) {
						if (word.indexOf("</>") == 0) {
							ctx.applyStyleTag(word, 3);
							word = word.substring(3);
						} else {
							ctx.applyStyleTag(word, 12);
							word = word.substring(12);
						}
					}
					// Alignment is chosen at the first word, from the state left by earlier tags
					// or lines; right and centre placement use the measured width.
					if (ctx.alignment == 2 && wordStart == 0) {
						ctx.textX = ctx.left + ctx.width - ctx.lineWidth;
					}
					if (ctx.alignment == 1 && wordStart == 0) {
						ctx.textX = ctx.left + (ctx.width - ctx.lineWidth) / 2;
					}
					if (ctx.alignment == 0 && wordStart == 0) {
						ctx.textX = ctx.left;
					}
					if (ctx.alignment == 3 && wordStart == 0) {
						ctx.textX = ctx.left;
					}
					// Justified words are drawn without a space and advanced by the computed gap;
					// other modes draw each word followed by one space.
					if (ctx.alignment == 3) {
						ctx.graphics.drawString(word, ctx.textX, ctx.top + y, Graphics.TOP | Graphics.LEFT);
						ctx.textX += ctx.graphics.getFont().stringWidth(word) + wordSpacing;
					} else {

						ctx.graphics.drawString(word + " ", ctx.textX, ctx.top + y, Graphics.TOP | Graphics.LEFT);
						ctx.textX += ctx.graphics.getFont().stringWidth(word + " ");
					}
					pos = wordEnd + 1;
				};
			};
			y += ctx.lineHeight;
			// Setting line to the count ends the loop once y passes the box height.
			if (y > ctx.height) { line = textLength;}
		}
		ctx.graphics.setClip(ctx.clipX, ctx.clipY, ctx.clipWidth, ctx.clipHeight);
	}

	/**
	 * Stores data as writeUTF bytes, a two-byte length followed by modified UTF-8, and returns the
	 * new record ID. Any failure returns -1, for example a null store or a string too long for
	 * writeUTF.
	 */
	public static int addRecordString(RecordStore store, String data) {

		try {
			ByteArrayOutputStream s = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(s);
			d.writeUTF(data);
			byte[] bb = s.toByteArray();

			return store.addRecord(bb, 0, bb.length);
		}
		catch (Exception e) {
		}

		return -1;
	}

	/**
	 * Overwrites recordID with the same encoding; failures are ignored.
	 */
	public static void setRecordString(RecordStore store, String data, int recordID) {

		try {
			ByteArrayOutputStream s = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(s);
			d.writeUTF(data);
			byte[] bb = s.toByteArray();

			store.setRecord(recordID, bb, 0, bb.length);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Reads record 1 only and returns "" on any failure.
	 */
	public static String readRecordString(RecordStore store) {

		try {
			ByteArrayInputStream s = new ByteArrayInputStream(store.getRecord(1));
			DataInputStream d = new DataInputStream(s);
			return d.readUTF();
		}
		catch (Exception e) {
		}

		return "";
	}

	/**
	 * Replaces non-overlapping matches from left to right, resuming after each match, so "aaa"
	 * with "aa" replaced by "b" gives "ba". With no match, sourceText itself is returned.
	 */
	public static String replaceAll(String sourceText, String search, String replace) {

		int pos;

		if((pos = sourceText.indexOf(search)) != -1) {
			StringBuffer buffer = new StringBuffer();
			int lastPos = 0;
			int searchLen = search.length();

			while (pos != -1) {
				buffer.append(sourceText.substring(lastPos, pos)).append(replace);
				lastPos = pos + searchLen;
				pos = sourceText.indexOf(search, lastPos);
			}
			buffer.append(sourceText.substring(lastPos, sourceText.length()));

			return buffer.toString();
		}

		return sourceText;
	}

}
