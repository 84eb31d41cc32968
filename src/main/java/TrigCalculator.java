/*
 * Runs a trigonometry calculator as a chain of blocking screens. A trig form takes degrees and
 * minutes, an arc form takes an integer and a decimal part, a precision form sets how many
 * decimals results are rounded to, and a canvas screen shows each result over a drawn grid. Each
 * form polls FW.lastCommand every 50 ms and returns when it is left, and showTrigInput picks the
 * next form from the static mode field. loadSettings must run first, because it caches the screen
 * size and loads the history and precision strings from the record stores "hist" and "pre". Each
 * result is rounded by roundToPrecision, added to a pipe-separated history by saveHistory, and
 * shown by displayResult until a confirm key is pressed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class TrigCalculator {
	/**
	 * Shared by loadSettings, showPrecisionInput and saveHistory. Each of them opens a store into
	 * this field and closes it again before returning.
	 */
	private static RecordStore recordStore=null;
	/**
	 * Paints the background of the result screen into GameScreen's buffer. The grid bands are
	 * cellSize pixels thick and repeat every cellSize+gapSize pixels. For example, with a width of
	 * 240, cellSize is 2. With a large-font height of 20, gapSize is 23, so the pitch is 25, and a
	 * 320-pixel height gives rows = 12. On a buffer narrower than 100 pixels, cellSize is 0 and
	 * the inner loops draw nothing.
	 */
	private static void drawGrid()
	{
		int i,j;
		int rows,cols;
		GameScreen.bufferGraphics.setColor(245,245,245);
		GameScreen.bufferGraphics.fillRect(0,0,GameScreen_width,GameScreen_height);
		cellSize=GameScreen_width /100;
		GameScreen.bufferGraphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
		// The gap is sized from the large font, so displayResult can place text lines between
		// bands. displayResult reads cellSize and gapSize, so this method must run before that
		// layout.
		gapSize=GameScreen.bufferGraphics.getFont().getHeight()+cellSize+1;
		rows=GameScreen_height/(cellSize+gapSize);
		cols=GameScreen_width/(cellSize+gapSize);
		GameScreen.bufferGraphics.setColor(220,220,245);
		// Uses <= so one extra band is drawn after the last full pitch, and the remaining space at
		// the edge also gets a band.
		for(i=0;i<=rows;i++)
		for(j=0;j<cellSize;j++)
		{
			GameScreen.bufferGraphics.drawLine(0,i*(cellSize+gapSize)+j,GameScreen_width,i*(cellSize+gapSize)+j);
		}
		for(i=0;i<=cols;i++)
		for(j=0;j<cellSize;j++)
		{
			GameScreen.bufferGraphics.drawLine(i*(cellSize+gapSize)+j,0,i*(cellSize+gapSize)+j,GameScreen_height);
		}
	}
	/**
	 * Cached by loadSettings from GameScreen.buffer. These stay 0 until then, and all drawing and
	 * layout sizes are derived from them.
	 */
	private static int GameScreen_width=0;
	private static int GameScreen_height=0;
	/**
	 * Must run before any screen is shown. It caches the buffer size and resets to the trig
	 * screen. It then loads the history string from "hist", leaving it empty when the store has no
	 * records. Finally it loads the precision from "pre", writing the default "4" as its first
	 * record when the store is empty.
	 */
	public static void loadSettings()
	{
		GameScreen_width=GameScreen.buffer.getWidth();
		GameScreen_height=GameScreen.buffer.getHeight();
		mode=0;
		recordStore=RecordStoreUtil.openStore("hist");
		if (RecordStoreUtil.getRecordsN(recordStore)==0)
		{
			History=new String("");
		}
		else
		{
			String ts=TextUtil.readRecordString(recordStore);
			History=new String(ts);
		}
		RecordStoreUtil.closeStore(recordStore);
		recordStore=RecordStoreUtil.openStore("pre");
		if (RecordStoreUtil.getRecordsN(recordStore)==0)
		{
			String ts=String.valueOf('4');
			Precision=new String(ts);
			TextUtil.addRecordString(recordStore,Precision);
		}
		else
		{
			String ts=TextUtil.readRecordString(recordStore);
			Precision=new String(ts);
		}
		RecordStoreUtil.closeStore(recordStore);
	}
	/**
	 * Past results, newest first, each followed by '|', for example "sin (30..) = 0.5|cos (..) =
	 * ..|". Both input forms list these lines, and saveHistory rewrites the string.
	 */
	private static String History=new String();
	/**
	 * The text of the latest calculation. saveHistory reads it, so it must be set before each
	 * saveHistory call.
	 */
	private static String lastEntry=new String();
	/**
	 * Number of decimals as text, parsed with IntParser.parseIntOrZero on each calculation.
	 * showPrecisionInput only stores values from 2 to 16.
	 */
	private static String Precision=new String();
	/**
	 * 0 means the trig screen is active and -1 means the arc screen. showTrigInput uses this to
	 * choose the form, so the precision and result screens return to the screen of the mode.
	 */
	private static int mode=0;
	/**
	 * Placeholders only. Each screen creates fresh commands, and the polling loops compare
	 * FW.lastCommand to them by identity, so only the objects added to the current form can match.
	 */
	private static Command okCommand=new Command(new String(),Command.SCREEN,1);
	private static Command switchCommand=new Command(new String(),Command.SCREEN,1);
	private static Command precisionCommand=new Command(new String(),Command.SCREEN,1);
	private static Command backCommand=new Command(new String(),Command.SCREEN,1);
	private static Command lastCommand=new Command(new String(),Command.SCREEN,1);
	/**
	 * Both are set in drawGrid and read in displayResult to place the footer and the result text
	 * between grid bands.
	 */
	private static int gapSize=0;
	private static int cellSize=0;
	/**
	 * The last parsed trig input. formatDegrees also overwrites degrees with the whole degrees of
	 * an arc result, so it does not keep the typed value across an arc calculation.
	 */
	private static int degrees=0;
	private static int minutes=0;
	/**
	 * Shared by both forms, so the selected function position carries over when the mode is
	 * switched.
	 */
	private static int funcIndex=0;
	/**
	 * displayResult prints this in the arc-mode report, so it must hold the parsed argument before
	 * displayResult runs.
	 */
	private static Real res=new Real(); // argument of the arc function
	/**
	 * Each screen is a polling loop on FW.lastCommand. A screen returns when it is left, and
	 * GameScreen.run calls this method again, which shows the form of the current mode, so the
	 * stack does not grow.
	 */
	public static void showTrigInput()
	{
		int Degrees_value;
		int Minutes_value;
		int Function_value;
		int History_value;
		int i;
		if (mode!=0)
		{
			showArcInput();
			return;
		}
		
		// Each screen builds a new Form into FW.form, and FW.current points at it, so the commands
		// below are added to the shown form.
		Display.getDisplay(FW.instance).setCurrent(FW.form);
		FW.current=FW.form;
		FW.form=new Form(new String());
		FW.form.setCommandListener(FW.instance);
		Display.getDisplay(FW.instance).setCurrent(FW.form);
		FW.current=FW.form;
		FW.form.setTitle(" Enter value:");
		// Both fields take at most two characters.
		Degrees_value=FormHelper.addTextField("Degrees: ","",2);
		Minutes_value=FormHelper.addTextField("Minutes: ","",2);
		Function_value=FormHelper.addChoiceGroup("Function:",Choice.POPUP);
		FormHelper.appendChoice(Function_value,"cosinus");
		FormHelper.appendChoice(Function_value,"sinus");
		FormHelper.appendChoice(Function_value,"tang");
		FormHelper.appendChoice(Function_value,"cotang");
		FormHelper.appendChoice(Function_value,"sec");
		FormHelper.appendChoice(Function_value,"cosec");
		// Restores the function chosen in the previous pass, or on the arc screen, by its
		// position.
		TextUtil.setChoiceSelection(Function_value,funcIndex);
		History_value=FormHelper.addChoiceGroup("",Choice.EXCLUSIVE);
		// TextUtil keeps the split lines internally, and lineCount and getLine read that state, so
		// the split must come right before this loop.
		TextUtil.splitLines(History,String.valueOf('|'));
		i=0;
		for(;i<=TextUtil.lineCount()-1;i++)
		{
			String ts=TextUtil.getLine(i);
			ts=String.valueOf(' ')+ts;
			FormHelper.appendChoice(History_value,ts);
		}	
		okCommand=new Command("OK",Command.OK,1);
		FW.current.addCommand(okCommand);
		switchCommand=new Command("Arc Function",Command.ITEM,2);
		FW.current.addCommand(switchCommand);
		precisionCommand=new Command("Precision",Command.ITEM,3);
		FW.current.addCommand(precisionCommand);
		do
		{
			// Takes the pending command and clears it, so a single press is handled once and the
			// loop does not act on it again.
			lastCommand=FW.lastCommand;
			FW.lastCommand=null;
			funcIndex=FormHelper.getSelectedIndex(Function_value);
			String degreesVal=FormHelper.getText(Degrees_value);
			degreesVal=new String(degreesVal);
			String minutesVal=FormHelper.getText(Minutes_value);
			minutesVal=new String(minutesVal);
			// The fields are re-read on each pass, so the values in use are the ones present when
			// OK is seen.
			degrees=IntParser.parseIntOrZero(degreesVal);
			minutes=IntParser.parseIntOrZero(minutesVal);
			// Only OK with both fields filled and an angle from 0°0' to 90°0' goes on. For
			// example, 30 and 0 pass, 90 and 15 fail the last test, and 45 and 60 fail minutes<60.
			// Any other input keeps the loop polling without a message. The & operators evaluate
			// every test, which is harmless here because none has side effects.
			if (lastCommand==okCommand & degreesVal.compareTo("")!=0 & minutesVal.compareTo("")!=0 &degrees< 90+1 & minutes<60 & !(degrees==90 & minutes>0))
			{
				FW.current.removeCommand(okCommand);
				// Radians = (degrees/180 + minutes/(60*180)) * pi, with pi taken as 3.141593. For
				// 30°30': 0.166667 + 0.002778 = 0.169444, and times pi that gives 0.532325.
				Real D=new Real(degrees);
				D.div(new Real("180.000000"));
				Real K=new Real(D);
				Real M=new Real(minutes);
				Real W=new Real("60.000000");
				W.mul(new Real("180.000000"));
				M.div(W);
				K.add(M);
				Real Pi_rad=new Real("3.141593");
				K.mul(Pi_rad);
				Real X=new Real(K);
				// Read at each calculation, so a precision just saved applies right away.
				int precisionDigits=IntParser.parseIntOrZero(Precision);
				if (lastCommand==okCommand)
				{
					if (funcIndex==0)
					{
						Real angle=new Real(X);
						angle.cos();
						Real res_tmp=roundToPrecision(angle,precisionDigits);
						Real result=new Real(res_tmp);
						// The history line shows the input angle with a mark character after the
						// degrees and after the minutes, then the rounded value.
						lastEntry=new String("cos ("+degrees + (char)0xb0 + minutes + (char)0x27 + ") = "+result.toString());
						saveHistory();
						displayResult(result,"cos");
					}
					if (funcIndex==1)
					{
						Real angle=new Real(X);
						angle.sin();
						Real res_tmp= roundToPrecision(angle,precisionDigits);
						Real result=new Real(res_tmp);
						lastEntry=new String("sin ("+degrees + (char)0xb0 + minutes + (char)0x27 + ") = "+result.toString());
						saveHistory();
						displayResult(result,"sin");
					}
					if (funcIndex==2)
					{
						Real angle=new Real(X);
						angle.tan();
						Real res_tmp= roundToPrecision(angle,precisionDigits);
						Real result=new Real(res_tmp);
						lastEntry=new String("tng ("+degrees + (char)0xb0 + minutes + (char)0x27 + ") = "+result.toString());
						saveHistory();
						displayResult(result,"tng");
				
					}
					if (funcIndex==3)
					{
						Real angle=new Real(X);
						angle.tan();
						Real One=new Real(1);
						Real res_tmp=One;
						// res_tmp is the same object as One, so div turns it into 1/tan(x) in
						// place. At 45°0', tan is close to 1, so the rounded cotangent is 1, and
						// displayResult shows that as "1.0000".
						res_tmp.div(angle);
						Real res_tmp2=roundToPrecision(res_tmp,precisionDigits);
						Real result=new Real(res_tmp2);
						lastEntry=new String("ctg ("+degrees + (char)0xb0 + minutes + (char)0x27 + ") = "+result.toString());
						saveHistory();
						displayResult(result,"ctg");
					}
					if (funcIndex==4)
					{
						Real angle=new Real(X);
						angle.cos();
						Real One=new Real(1);
						Real res_tmp=One;
						res_tmp.div(angle);
						Real res_tmp2=roundToPrecision(res_tmp,precisionDigits);
						Real result=new Real(res_tmp2);
						lastEntry=new String("sec ("+degrees + (char)0xb0 + minutes + (char)0x27 + ") = "+result.toString());
						saveHistory();
						displayResult(result,"sec");
					}
					if (funcIndex==5)
					{
						Real angle=new Real(X);
						angle.sin();
						Real One=new Real(1);
						Real res_tmp=One;
						res_tmp.div(angle);
						Real res_tmp2=roundToPrecision(res_tmp,precisionDigits);
						Real result=new Real(res_tmp2);
						lastEntry=new String("cosec ("+degrees + (char)0xb0 + minutes + (char)0x27 + ") = "+result.toString());
						saveHistory();
						displayResult(result,"cosec");
					}
				}
				// Reached after displayResult returns on a key press. Leaving the loop returns
				// from this method, and the next call builds a fresh form.
				break;
			}
			if (lastCommand==switchCommand)
			{
				// Setting mode to -1 makes the next showTrigInput call delegate to showArcInput.
				mode=-1;
				// Sets the mode and returns, so the arc screen is shown next, and a later precision
				// or result screen returns to it.
				return;
			}
			if (lastCommand==precisionCommand)
			{
				// mode is left unchanged, so once precision is set or abandoned, the next call
				// comes back to this same form.
				showPrecisionInput();
				return;
			}
			// rethrow lets the checked InterruptedException leave this method without a throws
			// clause.
			try { Thread.sleep(50); } catch (InterruptedException ex) { throw rethrow(ex); }
		}
		while(true);
	}
	/**
	 * The arc-function counterpart of the trig form, reached only through showTrigInput while mode
	 * is -1. It reads a signed number as an integer part plus a string of decimal digits. It then
	 * applies the chosen inverse function, saves the entry and shows the result in radians with a
	 * degree and minute form.
	 */
	private static void showArcInput()
	{
		int Integer_value, Decimal_value;
		int Function_value;
		int History_value;
		int i;		
		Display.getDisplay(FW.instance).setCurrent(FW.form);
		FW.current=FW.form;
		FW.form=new Form(new String());
		FW.form.setCommandListener(FW.instance);
		Display.getDisplay(FW.instance).setCurrent(FW.form);
		FW.current=FW.form;
		FW.form.setTitle(" Enter value:");
		// Ten characters per field. The decimal field is kept as text, so leading zeros in it
		// count toward the scale below.
		Integer_value=FormHelper.addTextField("Integer: ","",10);
		Decimal_value=FormHelper.addTextField("Decimal: ","",10);
		Function_value=FormHelper.addChoiceGroup("Function:",Choice.POPUP);
		FormHelper.appendChoice(Function_value,"arc cos");
		FormHelper.appendChoice(Function_value,"arc sin");
		FormHelper.appendChoice(Function_value,"arc tng");
		FormHelper.appendChoice(Function_value,"arc ctng");
		FormHelper.appendChoice(Function_value,"arc sec");
		FormHelper.appendChoice(Function_value,"arc cosec");
		TextUtil.setChoiceSelection(Function_value,funcIndex);
		History_value=FormHelper.addChoiceGroup("",Choice.EXCLUSIVE);
		TextUtil.splitLines(History,String.valueOf('|'));
		i=0;
		for(;i<=TextUtil.lineCount()-1;i++)
		{
			String ts=TextUtil.getLine(i);
			ts=String.valueOf(' ')+ts;
			FormHelper.appendChoice(History_value,ts);
		}	
		okCommand=new Command("OK",Command.OK,1);
		FW.current.addCommand(okCommand);
		switchCommand=new Command("Function",Command.ITEM,2);
		FW.current.addCommand(switchCommand);
		precisionCommand=new Command("Precision",Command.ITEM,3);
		FW.current.addCommand(precisionCommand);
		String intPart;
		String fracPart;
		Real int_value2;
		Real frac_value2;
		do
		{
			lastCommand=FW.lastCommand;
			FW.lastCommand=null;
			funcIndex=FormHelper.getSelectedIndex(Function_value);
			intPart=FormHelper.getText(Integer_value);
			intPart=new String(intPart);
			fracPart=FormHelper.getText(Decimal_value);
			fracPart=new String(fracPart);
			int ii=IntParser.parseIntOrZero(intPart);
			Real int_value=new Real(ii);
			int_value2=new Real(int_value);
			ii=IntParser.parseIntOrZero(fracPart);
			Real frac_value=new Real(ii);
			frac_value2=new Real(frac_value);
			// Only OK with both fields filled ends the loop, so 0.5 has to be typed as 0 and 5.
			if (lastCommand==okCommand & intPart.compareTo("")!=0 &fracPart.compareTo("")!=0 )
			{
				break;
			}
			if (lastCommand==switchCommand)
			{
				// Setting mode to 0 makes the next showTrigInput call show the trig form.
				mode=0;
				return;
			}
			if (lastCommand==precisionCommand)
			{
				showPrecisionInput();
				return;
			}
			try { Thread.sleep(50); } catch (InterruptedException ex) { throw rethrow(ex); }
		}
		while(true);
		FW.current.removeCommand(okCommand);
		// the decimal digits become a fraction: value / 10^digitCount, taken away when the integer
		// part has a minus sign, so -1 and 5 give -1.5 and -0 and 5 give -0.5
		Real fracPartD=new Real(10);
		// The divisor uses the digit count of the text, not the parsed value. For example, "05"
		// gives 5/10^2 = 0.05, while "5" gives 0.5.
		Real fracPartL=new Real(fracPart.length());
		fracPartD.pow(fracPartL);
		Real fracPartDecimal=new Real(frac_value2);
		fracPartDecimal.div(fracPartD);
		Real fullValue=new Real(int_value2);
		if (intPart.startsWith("-"))
		{
			fullValue.sub(fracPartDecimal);
		}
		else
		{
			fullValue.add(fracPartDecimal);
		}
		// Stored in the static res field, because displayResult prints it as the argument.
		res=new Real(fullValue);
		Real res_tmp;
		int precisionDigits=IntParser.parseIntOrZero(Precision);
		if (lastCommand==okCommand)
		{
			if (funcIndex==0)
			{
				res_tmp=new Real(res);
				res_tmp.acos();
				Real res_tmp2=roundToPrecision(res_tmp,precisionDigits);
				Real result=new Real(res_tmp2);
				// An undefined result is checked through its text "nan". For that case the entry
				// ends in ". . ." and the degree form is left out.
				if ((""+result).compareTo("nan")==0)
				{
					lastEntry=new String("arc cos ("+res+") = . . .");
				}
				else
				{
					lastEntry=new String("arc cos ("+res+") = "+result);
					lastEntry+=new String(", "+formatDegrees(result));
				}
				saveHistory();
				displayResult(result,"arccos");
			}
			if (funcIndex==1)
			{
				res_tmp=new Real(res);
				res_tmp.asin();
				Real res_tmp2=roundToPrecision(res_tmp,precisionDigits);
				Real result=new Real(res_tmp2);
				if ((""+result).compareTo("nan")==0)
				{
					lastEntry=new String("arc sin ("+res+") = . . .");
				}
				else
				{
					lastEntry=new String("arc sin ("+res+") = "+result);
					lastEntry+=new String(", "+formatDegrees(result));
				}
				saveHistory();
				displayResult(result,"arcsin");
			}
			if (funcIndex==2)
			{
				res_tmp=new Real(res);
				res_tmp.atan();
				Real res_tmp2=roundToPrecision(res_tmp,precisionDigits);
				Real result=new Real(res_tmp2);
				if ((""+result).compareTo("nan")==0)
				{
					lastEntry=new String("arc tng ("+res+") = . . .");
				}
				else
				{
					lastEntry=new String("arc tng ("+res+") = "+result);
					lastEntry+=new String(", "+formatDegrees(result));
				}
				saveHistory();
				displayResult(result,"arc tng");
		
			}
			if (funcIndex==3)
			{
				// arccot(x) = arcsin(1 / sqrt(1 + x*x)) for x >= 0, and pi minus that for x < 0
				res_tmp=res;
				// For x = 1: sqrt(1+1) = 1.414, and asin(1/1.414) = 0.7854. For x = -1, the pi
				// branch gives 3.1416 - 0.7854 = 2.3562. For x = 0, the result is asin(1) = pi/2.
				Real z=new Real(res_tmp);
				z.mul(res_tmp);
				Real one=new Real(1);
				z.add(one);
				z.sqrt();
				Real res_tmp2=new Real(1);
				Real res_tmp3=new Real(res_tmp2);
				res_tmp3.div(z);
				res_tmp=res_tmp3;
				res_tmp.asin();
				if (res.lessThan(new Real(0)))
				{
					Real pi=new Real(Real.PI);
					pi.sub(res_tmp);
					res_tmp=pi;
				}
				Real res_tmp4=roundToPrecision(res_tmp,precisionDigits);
				Real result=new Real(res_tmp4);
				if ((""+result).compareTo("nan")==0)
				{
					lastEntry=new String("arc ctng ("+res+") = . . .");
				}
				else
				{
					lastEntry=new String("arc ctng ("+res+") = "+result);
					lastEntry+=new String(", "+formatDegrees(result));
				}
				saveHistory();
				displayResult(result,"arc ctng");
			}
			if (funcIndex==4)
			{
				// arcsec(x) = acos(1/x). For x = 2 that is acos(0.5) = 1.0472. res_tmp only names
				// res, and res itself is not changed, because div acts on the copy res_tmp3.
				res_tmp=res;
				Real res_tmp2=new Real(1);
				Real res_tmp3=new Real(res_tmp2);
				res_tmp3.div(res_tmp);
				res_tmp=res_tmp3;
				res_tmp.acos();
				Real res_tmp4=roundToPrecision(res_tmp,precisionDigits);
				Real result=new Real(res_tmp4);
				if ((""+result).compareTo("nan")==0)
				{
					lastEntry=new String("arc sec ("+res+") = . . .");
				}
				else
				{
					lastEntry=new String("arc sec ("+res+") = "+result);
					lastEntry+=new String(", "+formatDegrees(result));
				}
				saveHistory();
				displayResult(result,"arc sec");
			}
			if (funcIndex==5)
			{
				// arccosec(x) = asin(1/x). For x = 2 that is asin(0.5) = 0.5236.
				res_tmp=res;
				Real res_tmp2=new Real(1);
				Real res_tmp3=new Real(res_tmp2);
				res_tmp3.div(res_tmp);
				res_tmp=res_tmp3;
				res_tmp.asin();
				Real res_tmp4=roundToPrecision(res_tmp,precisionDigits);
				Real result=new Real(res_tmp4);
				if ((""+result).compareTo("nan")==0)
				{
					lastEntry=new String("arc cosec ("+res+") = . . .");
				}
				else
				{
					lastEntry=new String("arc cosec ("+res+") = "+result);
					lastEntry+=new String(", "+formatDegrees(result));
				}
				saveHistory();
				displayResult(result,"arc cosec");
			}
		}
	}
	/**
	 * Shows a field pre-filled with the current precision and loops until OK with a value from 2
	 * to 16, or until Back. Only OK saves the new value. It writes the text to memory and over
	 * record 1 of "pre", which loadSettings created when the store was empty. Back leaves both
	 * unchanged.
	 */
	private static void showPrecisionInput()
	{
		Display.getDisplay(FW.instance).setCurrent(FW.form);
		FW.current=FW.form;
		FW.form=new Form(new String());
		FW.form.setCommandListener(FW.instance);
		Display.getDisplay(FW.instance).setCurrent(FW.form);
		FW.current=FW.form;
		FW.form.setTitle(" Enter Precision Value:");
		int Precision_value=FormHelper.addTextField("Digits after decimal point (2-16): ",Precision,2);
		okCommand=new Command("OK",Command.OK,1);
		FW.current.addCommand(okCommand);
		backCommand=new Command("Back",Command.BACK,2);
		FW.current.addCommand(backCommand);
		String newPrecision;
		int newPrecision_n;
		do
		{
			lastCommand=FW.lastCommand;
			FW.lastCommand=null;
			newPrecision=FormHelper.getText(Precision_value);
			newPrecision=new String(newPrecision);
			newPrecision_n=IntParser.parseIntOrZero(newPrecision);
			// The test newPrecision_n > 1 & < 17 accepts only 2 to 16. An empty field or a value
			// outside that range leaves the loop polling.
			if (lastCommand==okCommand & newPrecision.compareTo("")!=0 & newPrecision_n> 1 & newPrecision_n<17)
			{
				break;
			}
			else
			{
				if (lastCommand==backCommand)
				{
					break;
				}
			}
			try { Thread.sleep(50); } catch (InterruptedException ex) { throw rethrow(ex); }
		}
		while(true);
		// The commands are removed before returning, so they do not stay on this form.
		FW.current.removeCommand(okCommand);
		FW.current.removeCommand(backCommand);
		if (lastCommand==okCommand)
		{
			Precision=new String(newPrecision);
			recordStore=RecordStoreUtil.openStore("pre");
			TextUtil.setRecordString(recordStore,Precision,1);
			RecordStoreUtil.closeStore(recordStore);
		}
	}
	/**
	 * Rounds to precision decimals by scaling with 10^precision, taking the fractional part, and
	 * then stepping up to the next whole number or dropping the fraction. For example, 0.70710678
	 * with 4 gives 7071.0678. Its fraction 0.0678 is below one half, so the value becomes 7071 and
	 * the result is 0.7071. For 0.52359877, the scaled value 5235.9877 has fraction 0.9877, so it
	 * becomes 5235.9877 - 0.9877 + 1 = 5236, and the result is 0.5236.
	 */
	private static Real roundToPrecision(Real n_vb_round,int precision)
	{
		Real t=new Real(10);
		Real e=new Real(precision);
		t.pow(e);
		Real n=new Real(t);
		Real n_vb_round_copy=new Real(n_vb_round);
		n_vb_round_copy.mul(n);
		Real n_n_vb_round=n_vb_round_copy;
		Real n_n_vb_round_copy=new Real(n_n_vb_round);
		n_n_vb_round_copy.frac();
		Real n_to_up=new Real(n_n_vb_round_copy);
		if (n_to_up.greaterThan(new Real("0.500000")))
		{
			Real n_vb_round_and_toup=new Real(n_n_vb_round);
			n_vb_round_and_toup.sub(n_to_up);
			t=new Real(1);
			n_vb_round_and_toup.add(t);
			n_n_vb_round=new Real(n_vb_round_and_toup);
		}
		if (n_to_up.lessThan(new Real("0.500000")))
		{
			Real n_vb_round_no_toup=new Real(n_n_vb_round);
			Real n_to_up_copy=new Real(n_to_up);
			n_vb_round_no_toup.sub(n_to_up_copy);
			n_n_vb_round=new Real(n_vb_round_no_toup);
		}
		Real n_vb_round_to_eo=new Real(n_n_vb_round);
		Real n_tm=new Real(n);
		n_vb_round_to_eo.div(n_tm);
		Real res=new Real(n_vb_round_to_eo);
		res=new Real(res);
		return res;
	}
	/**
	 * Turns a radian value into whole degrees and minutes. Radians times 180/pi are floored to get
	 * the degrees, which are written to the static degrees field. The fraction is turned into
	 * rounded minutes. For example, 0.4 gives 22.9183 degrees. The fraction 0.9183 rounds to 0.92,
	 * times 60 is 55.2, and that rounds to 55, so the text is 22, a mark, 55, a mark.
	 */
	private static String formatDegrees(Real t)
	{
		Real out=new Real(t);
		out.mulInt(180);
		out.div(Real.PI);
		Real report_f=new Real(out);
		Real rf=new Real(report_f);
		rf.floor();
		degrees=rf.toInt();
		out=new Real(report_f);
		out.frac();
		// The fraction is rounded to two digits before scaling, so minutes only come in steps of
		// 0.6 before the final rounding. 60 minutes carry into the degrees.
		out=roundToPrecision(out,2);
		rf=new Real(out);
		rf.mul(new Real(60));
		rf=roundToPrecision(new Real(rf),0);
		out=new Real(rf);
		// A fraction such as 0.996 rounds to 1.00 and becomes 60 minutes, so the result is 0
		// minutes with one more degree.
		if (out.isEqual(new Real(60)))
		{
			degrees++;
			out=new Real(0);
		}
		String report=""+degrees + (char)0xb0 + out + (char)0x27;
		report=new String(report);
		return report;
	}
	/**
	 * Switches to the GameScreen canvas, paints the grid, a centered footer and the result text
	 * into its buffer, and then blocks until a confirm key is pressed. The report depends on mode.
	 * The arc form shows the argument res, the value and a degree form. The trig form shows the
	 * input angle and the value. funcName is only used as the label in the report.
	 */
	private static void displayResult(Real t,String funcName)
	{
		String report=new String();
		Display.getDisplay(FW.instance).setCurrent(GameScreen.instance);
		FW.current=GameScreen.instance;
		drawGrid();
		GameScreen.bufferGraphics.setColor(130,130,130);
		GameScreen.bufferGraphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
		String footer=new String("© trigcalc.example");
		int footerWidth=GameScreen.bufferGraphics.getFont().stringWidth(footer);
		int footerHeight=GameScreen.bufferGraphics.getFont().getHeight();
		// The footer sits in the last band of pitch 2*cellSize+gapSize. For example, with a height
		// of 320, cellSize 2 and gapSize 23, the pitch is 27, which gives mrgn 11 and a remainder
		// of 23. With a footer height of 16, x = 23+27-16 = 34, and the footer top is at 320-16-34
		// = 270.
		int mrgn=GameScreen_height/(2*cellSize+gapSize);
		int x=GameScreen_height-mrgn*(2*cellSize+gapSize);
		x=x+2*cellSize+gapSize-footerHeight;
		GameScreen.bufferGraphics.drawString(footer,(GameScreen_width-footerWidth)/2,GameScreen_height-footerHeight-x,Graphics.TOP|Graphics.LEFT);
		int y=GameScreen.bufferGraphics.getFont().getHeight();
		y=y*25/100;
		// The text starts about 35% of the way down the grid rows, just after a band, plus a
		// quarter of the font height. With 12 rows, x is 4, so y = 4*2 + 3*23 + 2 + 4 = 83 for a
		// 16-pixel font.
		x=35*(GameScreen_height/(cellSize+gapSize))/100;
		y=x*cellSize+(x-1)*gapSize+cellSize+y;
		x=15+cellSize*100/GameScreen.bufferGraphics.getFont().getHeight();
		// A margin of 2% of the width on each side. For a width of 240 that is 4 pixels, leaving
		// 232 pixels for the text.
		int textMargin=(GameScreen_width<<1)/100;
		if (mode!=0)
		{
			if ((""+t).compareTo("nan")==0)
			{
				// The <lbs...> markup tokens are kept inside the report string, and
				// TextUtil.layoutText reads them when laying out the text.
				report=new String("<lbs000000c>"+funcName+" ( "+res+" ) = <lbs0000ffc>. . .");
			}
			else
			{
				report=new String("<lbs000000c>"+funcName+" ( "+res+" ) = <lbs0000ffc>"+t);
				report+=new String(" #<lbs8000ffc>");
				// formatDegrees overwrites the static degrees field, which is why this branch
				// prints res and not degrees.
				report+=new String(formatDegrees(t));
			}
		}
		else
		{
			String valueText=new String();
			// A result exactly equal to 1 is printed with a fixed four decimals. Any other value
			// uses the text from Real's own toString.
			if (t.isEqual(new Real(1)))
			{
				valueText=new String("1.0000");
			}
			else
			{
				valueText=t+"";
				valueText=new String(valueText);
			}
			report=new String("<lbs000000c>"+funcName+" ( "+degrees + (char)0xb0 + minutes + (char)0x27 + " ) = <lbs0000ffc>"+valueText);
		}
		TextUtil.createContext();
		TextUtil.layoutText(textMargin,y,GameScreen_width-(textMargin<<1),GameScreen_height,x,10,0,16,1,0,report);
		TextUtil.drawText();
		// serviceRepaints makes the buffer appear before the blocking loop starts.
		GameScreen.instance.repaint();
		GameScreen.instance.serviceRepaints();
		do 
		{
			// Commands and keys are cleared on every pass, so anything pressed on this screen is
			// discarded, and no old command reaches the next form.
			lastCommand=FW.lastCommand;
			FW.lastCommand=null;
			int lastKeyCode=GameScreen.lastKey;
			GameScreen.lastKey=0;
			// getGameAction is only called for a non-zero key code, because MIDP throws
			// IllegalArgumentException for an invalid key code.
			int lastAction=lastKeyCode!=0?GameScreen.instance.getGameAction(lastKeyCode):0;
			try { Thread.sleep(50); } catch (InterruptedException ex) { throw rethrow(ex); }
			// -6 is the left soft key on most handsets
			if (lastAction==Canvas.FIRE|lastAction==Canvas.LEFT|lastKeyCode==-6|lastKeyCode==Canvas.KEY_NUM5)
			{
				break;
			}
		}
		while(true);
	}
	/**
	 * Adds lastEntry to the front of History and writes the whole string back as record 1 of
	 * "hist". When History is empty, there is no record yet, so the record is added instead of
	 * overwritten.
	 */
	private static void saveHistory()
	{
		recordStore=RecordStoreUtil.openStore("hist");
		if (History.compareTo("")==0)
		{
			// Because History is empty here, this yields just the entry followed by '|'.
			History=new String(lastEntry+'|'+History);
			TextUtil.addRecordString(recordStore,History);
		}
		else
		{
			TextUtil.splitLines(History,String.valueOf('|'));
			String dropped="";
			// When there are more than 10 lines, the line at index 10 is dropped. Because this
			// uses replaceAll, every entry with that exact text is removed. The '|' put in front
			// keeps a match from starting inside a longer entry, such as sec inside cosec.
			if (TextUtil.lineCount()>10)
			{
				dropped=TextUtil.getLine(10)+'|';
				dropped=new String(dropped);
				History=TextUtil.replaceAll('|'+History,'|'+dropped,"|").substring(1);
			}
			// Removes any earlier copy of the same entry, so a repeated calculation moves to the
			// front and is not listed twice. For example, with History "a|b|" and entry "b",
			// "|a|b|" becomes "|a|", then "a|", and after the line below it is "b|a|".
			History=TextUtil.replaceAll('|'+History,'|'+lastEntry+'|',"|").substring(1);
			History=new String(lastEntry+'|'+History);
			TextUtil.setRecordString(recordStore,History,1);
		}
		RecordStoreUtil.closeStore(recordStore);
	}
	// lets a checked exception pass without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked, so the same exception object is thrown unchanged. The
		// RuntimeException return type lets callers write throw rethrow(ex), which ends the catch
		// block for flow analysis.
		throw (T) thrown;
	}
}
