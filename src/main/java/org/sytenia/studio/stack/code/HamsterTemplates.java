/*
 * Maps the integer codes of program blocks to Java source snippets, written as format strings
 * whose positional specifiers such as %1$s and %1$d take the values a caller supplies.
 * getCodeTemplate covers brackets, literals, event handlers, control flow, operators and phone
 * calls, while the remaining getters cover robot calls in two forms. getOptionTemplate and
 * getHardwareStatementTemplate address a single robot named hamster; getHardwareOptionTemplate and
 * getHardwareValueTemplate address hamster[%1$d], so every value argument moves up one position,
 * for example %1$s becomes %2$s. Option getters pick a constant by a second number, reading note
 * names from the shared static table. Unmatched codes or options yield the empty string, and both
 * ternary getters yield null.
 */
package org.sytenia.studio.stack.code;

/**
 * Holds no instance state and only overrides lookups, so each result depends on the arguments
 * alone; the note table is static and only read.
 */
public final class HamsterTemplates extends SyntaxGenerator
{
	/**
	 * Note constant names indexed by option number: index 0 is NOTE_OFF and indices 1 to 88 rise
	 * by semitone from NOTE_A_0 to NOTE_C_8, 89 entries in all. C of octave n sits at 4 + 12 * (n
	 * - 1), so NOTE_C_4 is at 40 and NOTE_A_4, nine steps higher, is at 49. The note option
	 * templates accept only 1 to 88, so they never read index 0.
	 */
	private static final String noteNames[] =
		{ "NOTE_OFF",

			"NOTE_A_0", "NOTE_B_FLAT_0", "NOTE_B_0",		// Octave 0
			"NOTE_C_1", "NOTE_C_SHARP_1", "NOTE_D_1",		// Octave 1
			"NOTE_E_FLAT_1", "NOTE_E_1",
			"NOTE_F_1", "NOTE_F_SHARP_1", "NOTE_G_1",
			"NOTE_G_SHARP_1", "NOTE_A_1",
			"NOTE_B_FLAT_1", "NOTE_B_1",

			"NOTE_C_2", "NOTE_C_SHARP_2", "NOTE_D_2",		// Octave 2
			"NOTE_E_FLAT_2", "NOTE_E_2",
			"NOTE_F_2", "NOTE_F_SHARP_2", "NOTE_G_2",
			"NOTE_G_SHARP_2", "NOTE_A_2",
			"NOTE_B_FLAT_2", "NOTE_B_2",

			"NOTE_C_3", "NOTE_C_SHARP_3", "NOTE_D_3",		// Octave 3
			"NOTE_E_FLAT_3", "NOTE_E_3",
			"NOTE_F_3", "NOTE_F_SHARP_3", "NOTE_G_3",
			"NOTE_G_SHARP_3", "NOTE_A_3",
			"NOTE_B_FLAT_3", "NOTE_B_3",

			"NOTE_C_4", "NOTE_C_SHARP_4", "NOTE_D_4",		// Octave 4
			"NOTE_E_FLAT_4", "NOTE_E_4",
			"NOTE_F_4", "NOTE_F_SHARP_4", "NOTE_G_4",
			"NOTE_G_SHARP_4", "NOTE_A_4",
			"NOTE_B_FLAT_4", "NOTE_B_4",

			"NOTE_C_5", "NOTE_C_SHARP_5", "NOTE_D_5",		// Octave 5
			"NOTE_E_FLAT_5", "NOTE_E_5",
			"NOTE_F_5", "NOTE_F_SHARP_5", "NOTE_G_5",
			"NOTE_G_SHARP_5", "NOTE_A_5",
			"NOTE_B_FLAT_5", "NOTE_B_5",

			"NOTE_C_6", "NOTE_C_SHARP_6", "NOTE_D_6",		// Octave 6
			"NOTE_E_FLAT_6", "NOTE_E_6",
			"NOTE_F_6", "NOTE_F_SHARP_6", "NOTE_G_6",
			"NOTE_G_SHARP_6", "NOTE_A_6",
			"NOTE_B_FLAT_6", "NOTE_B_6",

			"NOTE_C_7", "NOTE_C_SHARP_7", "NOTE_D_7",		// Octave 7
			"NOTE_E_FLAT_7", "NOTE_E_7",
			"NOTE_F_7", "NOTE_F_SHARP_7", "NOTE_G_7",
			"NOTE_G_SHARP_7", "NOTE_A_7",
			"NOTE_B_FLAT_7", "NOTE_B_7",

			"NOTE_C_8"
		};

	/**
	 * Returns the source text for a code that needs no robot. Codes 0 to 7 are punctuation and
	 * literals, 101 to 104 handlers and messages, 201 to 221 control flow, 501 to 537 operators,
	 * and the large values phone sensor and vibration calls. Codes inside those ranges that have
	 * no case, such as 207 or 530, give the empty string like any unknown code.
	 */
	@Override
	protected String getCodeTemplate(int code)
	{
		String template;

		switch(code)
		{
			case 0: template = "("; break;
			case 1: template = ")"; break;
			case 2: template = "{"; break;
			case 3: template = "}"; break;

			case 4: template = "}"; break;

			case 5: template = "true"; break;
			case 6: template = "false"; break;
			// random index below the count
			case 7: template = "(int) (Math.random() * %1$d)"; break;

			// Function
			case 101: template = "public void onRunClicked(Robot robot) {"; break;
			// The handler opens its method and returns at once unless the supplied condition is
			// true; the newline and seven spaces put the guard on its own indented line. No
			// closing brace is emitted, so one must follow the body.
			case 102: template = "public void onEvent(Robot robot) {\n       if (%1$s == false) return;"; break;
			case 103:
				// %1$d needs an integer value; with 3 the guard reads if (message != 3) return; so
				// the handler ignores every other message number.
				template = "public void onMessageReceived(Robot robot, int message) {\n       if (message != %1$d) return;";
				break;
			// Sends the numbered message that code 103 handlers compare against.
			case 104: template = "broadcastMessage(%1$d);"; break;

			// Control
			case 201: template = "waitSecs(%1$s);"; break;
			// %1$s appears three times as the loop variable name and %2$s once as the bound, so
			// arguments i and 10 give for (int i = 0; i < 10; i++) {.
			case 202: template = "for (int %1$s = 0; %1$s < %2$s; %1$s++) {"; break;
			case 203: template = "while (true) {"; break;
			case 204: template = "if (%1$s) {"; break;
			case 205: template = "} else {"; break;
			// Ends in a semicolon with no body, so the emitted loop spins until the condition
			// turns true and then falls through; code 208 is the same test with an opened body
			// instead.
			case 206: template = "while (%1$s == false);"; break;
			case 208: template = "while (%1$s == false) {"; break;
			// Unlike 208, repeats while the condition holds rather than until it does.
			case 209: template = "while (%1$s) {"; break;
			case 219: template = "stopAllScripts();"; break;
			case 220: template = "stopThisScript();"; break;
			case 221: template = "stopOtherScripts();"; break;

			// Operators
			case 501: template = "%1$s + %2$s"; break;
			case 502: template = "%1$s - %2$s"; break;
			case 503: template = "%1$s * %2$s"; break;
			case 504: template = "%1$s / %2$s"; break;
			case 505: template = "quotient(%1$s, %2$s)"; break;
			// %% is the format escape for a literal percent sign, so formatting with a and b
			// produces a % b; a single % here would be read as the start of a conversion.
			case 506: template = "%1$s %% %2$s"; break;
			case 507: template = "Math.pow(%1$s, %2$s)"; break;
			case 508: template = "Math.exp(%1$s)"; break;
			case 509: template = "Math.abs(%1$s)"; break;
			case 510: template = "Math.round(%1$s)"; break;
			case 511: template = "Math.ceil(%1$s)"; break;
			case 512: template = "Math.floor(%1$s)"; break;
			case 513: template = "Math.sqrt(%1$s)"; break;
			case 514: template = "Math.sin(%1$s)"; break;
			case 515: template = "Math.cos(%1$s)"; break;
			case 516: template = "Math.tan(%1$s)"; break;
			case 517: template = "Math.asin(%1$s)"; break;
			case 518: template = "Math.acos(%1$s)"; break;
			case 519: template = "Math.atan(%1$s)"; break;
			case 520: template = "Math.log10(%1$s)"; break;
			case 521: template = "Math.log(%1$s)"; break;
			case 522: template = "random(%1$s, %2$s)"; break;
			case 523: template = "%1$s == %2$s"; break;
			case 524: template = "%1$s != %2$s"; break;
			case 525: template = "%1$s > %2$s"; break;
			case 526: template = "%1$s < %2$s"; break;
			case 527: template = "%1$s >= %2$s"; break;
			case 528: template = "%1$s <= %2$s"; break;
			case 535: template = "%1$s && %2$s"; break;
			case 536: template = "%1$s || %2$s"; break;
			case 537: template = "!%1$s"; break;

			// Phone
			case 16777217: template = "phone.accelerationX()"; break;
			case 16777218: template = "phone.accelerationY()"; break;
			case 16777219: template = "phone.accelerationZ()"; break;
			case 16777220: template = "phone.gyroX()"; break;
			case 16777221: template = "phone.gyroY()"; break;
			case 16777222: template = "phone.gyroZ()"; break;
			// The duration 1000 is fixed in the call; code 16777224 takes the duration from the
			// first argument instead.
			case 16777223: template = "phone.vibrate(1000);"; break;
			case 16777224: template = "phone.vibrate(%1$s);"; break;

			// Every path assigns a string literal, so this method never returns null.
			default: template = ""; break;
		}

		return template;
	}

	/**
	 * Returns a plain robot statement whose constant depends on option: line tracer modes (options
	 * 1 to 14), left, right or both LEDs (1 to 7), notes (1 to 88) and port modes (0, 1, 8, 9,
	 * 10). A matched code with an unlisted option leaves the inner switch, hits break and falls to
	 * the empty string at the end.
	 */
	@Override
	protected String getOptionTemplate(int code, int option)
	{
		switch(code)
		{
			// Options 1 to 7 follow a black line and 8 to 14 give the same seven behaviours on a
			// white line.
			case 33816609:
				switch(option)
				{
					case 1: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_LEFT_SENSOR);";
					case 2: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_RIGHT_SENSOR);";
					case 3: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_BOTH_SENSORS);";
					case 4: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_TURN_LEFT);";
					case 5: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_TURN_RIGHT);";
					case 6: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_MOVE_FORWARD);";
					case 7: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_UTURN);";
					case 8: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_LEFT_SENSOR);";
					case 9: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_RIGHT_SENSOR);";
					case 10: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_BOTH_SENSORS);";
					case 11: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_TURN_LEFT);";
					case 12: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_TURN_RIGHT);";
					case 13: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_MOVE_FORWARD);";
					case 14: return "hamster.lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_UTURN);";
				}
				break;

			case 33816612:
				switch(option)
				{
					case 1: return "hamster.leftLed(Hamster.LED_BLUE);";
					case 2: return "hamster.leftLed(Hamster.LED_GREEN);";
					case 3: return "hamster.leftLed(Hamster.LED_CYAN);";
					case 4: return "hamster.leftLed(Hamster.LED_RED);";
					case 5: return "hamster.leftLed(Hamster.LED_MAGENTA);";
					case 6: return "hamster.leftLed(Hamster.LED_YELLOW);";
					case 7: return "hamster.leftLed(Hamster.LED_WHITE);";
				}
				break;

			case 33816613:
				switch(option)
				{
					case 1: return "hamster.rightLed(Hamster.LED_BLUE);";
					case 2: return "hamster.rightLed(Hamster.LED_GREEN);";
					case 3: return "hamster.rightLed(Hamster.LED_CYAN);";
					case 4: return "hamster.rightLed(Hamster.LED_RED);";
					case 5: return "hamster.rightLed(Hamster.LED_MAGENTA);";
					case 6: return "hamster.rightLed(Hamster.LED_YELLOW);";
					case 7: return "hamster.rightLed(Hamster.LED_WHITE);";
				}
				break;

			case 33816614:
				switch(option)
				{
					// Both LEDs get the one chosen colour; no option sets them to different
					// colours.
					case 1: return "hamster.leds(Hamster.LED_BLUE, Hamster.LED_BLUE);";
					case 2: return "hamster.leds(Hamster.LED_GREEN, Hamster.LED_GREEN);";
					case 3: return "hamster.leds(Hamster.LED_CYAN, Hamster.LED_CYAN);";
					case 4: return "hamster.leds(Hamster.LED_RED, Hamster.LED_RED);";
					case 5: return "hamster.leds(Hamster.LED_MAGENTA, Hamster.LED_MAGENTA);";
					case 6: return "hamster.leds(Hamster.LED_YELLOW, Hamster.LED_YELLOW);";
					case 7: return "hamster.leds(Hamster.LED_WHITE, Hamster.LED_WHITE);";
				}
				break;

			case 33816622:
				// The option indexes noteNames directly; the bounds keep it inside the 89-entry
				// array, where 89 or more would throw ArrayIndexOutOfBoundsException, and skip
				// NOTE_OFF at 0. Option 49 gives hamster.note(Hamster.NOTE_A_4, %1$s); with the
				// duration still to be filled in.
				if(option > 0 && option < 89)
				{
					return "hamster.note(Hamster." + noteNames[option] + ", %1$s);";
				}
				break;

			case 33816626:
				// Only options 0, 1, 8, 9 and 10 are accepted; 2 to 7 and anything above 10 reach
				// the empty string.
				switch(option)
				{
					case 0: return "hamster.ioModeA(Hamster.IO_MODE_ANALOG_INPUT);";
					case 1: return "hamster.ioModeA(Hamster.IO_MODE_DIGITAL_INPUT);";
					case 8: return "hamster.ioModeA(Hamster.IO_MODE_SERVO_OUTPUT);";
					case 9: return "hamster.ioModeA(Hamster.IO_MODE_PWM_OUTPUT);";
					case 10: return "hamster.ioModeA(Hamster.IO_MODE_DIGITAL_OUTPUT);";
				}
				break;

			case 33816627:
				switch(option)
				{
					case 0: return "hamster.ioModeB(Hamster.IO_MODE_ANALOG_INPUT);";
					case 1: return "hamster.ioModeB(Hamster.IO_MODE_DIGITAL_INPUT);";
					case 8: return "hamster.ioModeB(Hamster.IO_MODE_SERVO_OUTPUT);";
					case 9: return "hamster.ioModeB(Hamster.IO_MODE_PWM_OUTPUT);";
					case 10: return "hamster.ioModeB(Hamster.IO_MODE_DIGITAL_OUTPUT);";
				}
				break;

			case 33816628:
				switch(option)
				{
					case 0:
						// Sets ports A and B to the same mode as two statements, the second on a
						// new line indented by seven spaces to match the handler templates.
						return "hamster.ioModeA(Hamster.IO_MODE_ANALOG_INPUT);\n       hamster.ioModeB(Hamster.IO_MODE_ANALOG_INPUT);";
					case 1:
						return "hamster.ioModeA(Hamster.IO_MODE_DIGITAL_INPUT);\n       hamster.ioModeB(Hamster.IO_MODE_DIGITAL_INPUT);";
					case 8:
						return "hamster.ioModeA(Hamster.IO_MODE_SERVO_OUTPUT);\n       hamster.ioModeB(Hamster.IO_MODE_SERVO_OUTPUT);";
					case 9:
						return "hamster.ioModeA(Hamster.IO_MODE_PWM_OUTPUT);\n       hamster.ioModeB(Hamster.IO_MODE_PWM_OUTPUT);";
					case 10:
						return "hamster.ioModeA(Hamster.IO_MODE_DIGITAL_OUTPUT);\n       hamster.ioModeB(Hamster.IO_MODE_DIGITAL_OUTPUT);";
				}
				break;

		}

		// Reached for unknown codes and for known codes whose option matched no case.
		return "";
	}

	/**
	 * Returns null for every input, unlike the empty string the other lookups give for unmatched
	 * codes.
	 */
	@Override
	protected String getTernaryTemplate(int code, int option, int extra) { return null; }

	/**
	 * Despite the name, addresses the single robot hamster with no index. Sensor entries end
	 * without a semicolon so they can be nested inside conditions and expressions, while motion,
	 * look, sound, port and gripper entries are whole statements. Codes handled only by
	 * getOptionTemplate, such as 33816609 or 33816622, give the empty string here.
	 */
	@Override
	protected String getHardwareStatementTemplate(int code)
	{
		String template;

		switch(code)
		{
			// Sensors
			case 33816577: template = "hamster.leftProximity()"; break;
			case 33816578: template = "hamster.rightProximity()"; break;
			case 33816579: template = "hamster.leftFloor()"; break;
			case 33816580: template = "hamster.rightFloor()"; break;
			case 33816581: template = "hamster.accelerationX()"; break;
			case 33816582: template = "hamster.accelerationY()"; break;
			case 33816583: template = "hamster.accelerationZ()"; break;
			case 33816584: template = "hamster.light()"; break;
			case 33816585: template = "hamster.temperature()"; break;
			case 33816586: template = "hamster.signalStrength()"; break;
			case 33816587: template = "hamster.inputA()"; break;
			case 33816588: template = "hamster.inputB()"; break;
			// Builds a condition from both proximity readings that is true when either exceeds 50,
			// so readings of 30 and 60 make it true.
			case 33816589: template = "hamster.leftProximity() > 50 || hamster.rightProximity() > 50"; break;

			// Motion
			case 33816590: template = "hamster.boardForward();"; break;
			case 33816591: template = "hamster.boardLeft();"; break;
			case 33816592: template = "hamster.boardRight();"; break;
			case 33816593: template = "hamster.moveForward();"; break;
			case 33816594: template = "hamster.moveBackward();"; break;
			case 33816595: template = "hamster.turnLeft();"; break;
			case 33816596: template = "hamster.turnRight();"; break;
			case 33816597: template = "hamster.moveForward(%1$s);"; break;
			case 33816598: template = "hamster.moveBackward(%1$s);"; break;
			case 33816599: template = "hamster.turnLeft(%1$s);"; break;
			case 33816600: template = "hamster.turnRight(%1$s);"; break;
			case 33816601: template = "hamster.wheelsBy(%1$s, %2$s);"; break;
			case 33816602: template = "hamster.wheels(%1$s, %2$s);"; break;
			case 33816603: template = "hamster.leftWheelBy(%1$s);"; break;
			case 33816604: template = "hamster.rightWheelBy(%1$s);"; break;
			// Reuses the single argument for both wheels, so 20 gives hamster.wheelsBy(20, 20);.
			case 33816605: template = "hamster.wheelsBy(%1$s, %1$s);"; break;
			case 33816606: template = "hamster.leftWheel(%1$s);"; break;
			case 33816607: template = "hamster.rightWheel(%1$s);"; break;
			case 33816608: template = "hamster.wheels(%1$s, %1$s);"; break;

			case 33816610: template = "hamster.lineTracerSpeed(%1$s);"; break;
			case 33816611: template = "hamster.stop();"; break;

			// Look
			case 33816615: template = "hamster.leftLed(0);"; break;
			case 33816616: template = "hamster.rightLed(0);"; break;
			// Passes 0 where the option templates pass colour constants.
			case 33816617: template = "hamster.leds(0, 0);"; break;

			// Sound
			case 33816618: template = "hamster.beep();"; break;
			case 33816619: template = "hamster.buzzerBy(%1$s);"; break;
			case 33816620: template = "hamster.buzzer(%1$s);"; break;
			case 33816621: template = "hamster.buzzer(0);"; break;
			// Writes 0 where the option templates place a note constant, keeping only the duration
			// argument.
			case 33816623: template = "hamster.note(0, %1$s);"; break;
			case 33816624: template = "hamster.tempoBy(%1$s);"; break;
			case 33816625: template = "hamster.tempo(%1$s);"; break;

			case 33816629: template = "hamster.outputABy(%1$s);"; break;
			case 33816630: template = "hamster.outputBBy(%1$s);"; break;
			// Applies one argument to both output ports as two statements on separate lines.
			case 33816631: template = "hamster.outputABy(%1$s);\n       hamster.outputBBy(%1$s);"; break;

			case 33816632: template = "hamster.outputA(%1$s);"; break;
			case 33816633: template = "hamster.outputB(%1$s);"; break;
			case 33816634: template = "hamster.outputA(%1$s);\n       hamster.outputB(%1$s);"; break;

			case 33816635: template = "hamster.openGripper();"; break;
			case 33816636: template = "hamster.closeGripper();"; break;
			case 33816637: template = "hamster.clearGripper();"; break;

			default: template = ""; break;
		}

		return template;
	}

	/**
	 * Indexed counterpart of getOptionTemplate with the same codes and options, but each statement
	 * targets hamster[%1$d], so the first format argument must be an integer robot index.
	 * Unmatched codes or options give the empty string.
	 */
	@Override
	protected String getHardwareOptionTemplate(int code, int option)
	{
		switch(code)
		{
			case 33816609:
				switch(option)
				{
					case 1:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_LEFT_SENSOR);";
					case 2:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_RIGHT_SENSOR);";
					case 3:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_BOTH_SENSORS);";
					case 4:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_TURN_LEFT);";
					case 5:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_TURN_RIGHT);";
					case 6:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_MOVE_FORWARD);";
					case 7:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_BLACK_UTURN);";
					case 8:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_LEFT_SENSOR);";
					case 9:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_RIGHT_SENSOR);";
					case 10:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_BOTH_SENSORS);";
					case 11:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_TURN_LEFT);";
					case 12:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_TURN_RIGHT);";
					case 13:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_MOVE_FORWARD);";
					case 14:
						return "hamster[%1$d].lineTracerMode(Hamster.LINE_TRACER_MODE_WHITE_UTURN);";
				}
				break;

			case 33816612:
				switch(option)
				{
					case 1: return "hamster[%1$d].leftLed(Hamster.LED_BLUE);";
					case 2: return "hamster[%1$d].leftLed(Hamster.LED_GREEN);";
					case 3: return "hamster[%1$d].leftLed(Hamster.LED_CYAN);";
					case 4: return "hamster[%1$d].leftLed(Hamster.LED_RED);";
					case 5: return "hamster[%1$d].leftLed(Hamster.LED_MAGENTA);";
					case 6: return "hamster[%1$d].leftLed(Hamster.LED_YELLOW);";
					case 7: return "hamster[%1$d].leftLed(Hamster.LED_WHITE);";
				}
				break;

			case 33816613:
				switch(option)
				{
					case 1: return "hamster[%1$d].rightLed(Hamster.LED_BLUE);";
					case 2: return "hamster[%1$d].rightLed(Hamster.LED_GREEN);";
					case 3: return "hamster[%1$d].rightLed(Hamster.LED_CYAN);";
					case 4: return "hamster[%1$d].rightLed(Hamster.LED_RED);";
					case 5: return "hamster[%1$d].rightLed(Hamster.LED_MAGENTA);";
					case 6: return "hamster[%1$d].rightLed(Hamster.LED_YELLOW);";
					case 7: return "hamster[%1$d].rightLed(Hamster.LED_WHITE);";
				}
				break;

			case 33816614:
				switch(option)
				{
					case 1: return "hamster[%1$d].leds(Hamster.LED_BLUE, Hamster.LED_BLUE);";
					case 2: return "hamster[%1$d].leds(Hamster.LED_GREEN, Hamster.LED_GREEN);";
					case 3: return "hamster[%1$d].leds(Hamster.LED_CYAN, Hamster.LED_CYAN);";
					case 4: return "hamster[%1$d].leds(Hamster.LED_RED, Hamster.LED_RED);";
					case 5: return "hamster[%1$d].leds(Hamster.LED_MAGENTA, Hamster.LED_MAGENTA);";
					case 6: return "hamster[%1$d].leds(Hamster.LED_YELLOW, Hamster.LED_YELLOW);";
					case 7: return "hamster[%1$d].leds(Hamster.LED_WHITE, Hamster.LED_WHITE);";
				}
				break;

			case 33816622:
				// Same 1 to 88 bound on noteNames as the plain version, but the duration moves to
				// %2$s because %1$d is the index; robot 0, option 40 and duration 0.5 yield
				// hamster[0].note(Hamster.NOTE_C_4, 0.5);.
				if(option > 0 && option < 89)
				{
					return "hamster[%1$d].note(Hamster." + noteNames[option] + ", %2$s);";
				}
				break;

			case 33816626:
				switch(option)
				{
					case 0: return "hamster[%1$d].ioModeA(Hamster.IO_MODE_ANALOG_INPUT);";
					case 1: return "hamster[%1$d].ioModeA(Hamster.IO_MODE_DIGITAL_INPUT);";
					case 8: return "hamster[%1$d].ioModeA(Hamster.IO_MODE_SERVO_OUTPUT);";
					case 9: return "hamster[%1$d].ioModeA(Hamster.IO_MODE_PWM_OUTPUT);";
					case 10: return "hamster[%1$d].ioModeA(Hamster.IO_MODE_DIGITAL_OUTPUT);";
				}
				break;

			case 33816627:
				switch(option)
				{
					case 0: return "hamster[%1$d].ioModeB(Hamster.IO_MODE_ANALOG_INPUT);";
					case 1: return "hamster[%1$d].ioModeB(Hamster.IO_MODE_DIGITAL_INPUT);";
					case 8: return "hamster[%1$d].ioModeB(Hamster.IO_MODE_SERVO_OUTPUT);";
					case 9: return "hamster[%1$d].ioModeB(Hamster.IO_MODE_PWM_OUTPUT);";
					case 10: return "hamster[%1$d].ioModeB(Hamster.IO_MODE_DIGITAL_OUTPUT);";
				}
				break;

			case 33816628:
				switch(option)
				{
					case 0:
						// Both statements reuse %1$d, so they always target the same robot.
						return "hamster[%1$d].ioModeA(Hamster.IO_MODE_ANALOG_INPUT);\n       hamster[%1$d].ioModeB(Hamster.IO_MODE_ANALOG_INPUT);";
					case 1:
						return "hamster[%1$d].ioModeA(Hamster.IO_MODE_DIGITAL_INPUT);\n       hamster[%1$d].ioModeB(Hamster.IO_MODE_DIGITAL_INPUT);";
					case 8:
						return "hamster[%1$d].ioModeA(Hamster.IO_MODE_SERVO_OUTPUT);\n       hamster[%1$d].ioModeB(Hamster.IO_MODE_SERVO_OUTPUT);";
					case 9:
						return "hamster[%1$d].ioModeA(Hamster.IO_MODE_PWM_OUTPUT);\n       hamster[%1$d].ioModeB(Hamster.IO_MODE_PWM_OUTPUT);";
					case 10:
						return "hamster[%1$d].ioModeA(Hamster.IO_MODE_DIGITAL_OUTPUT);\n       hamster[%1$d].ioModeB(Hamster.IO_MODE_DIGITAL_OUTPUT);";
				}
				break;

		}

		return "";
	}

	/**
	 * Like getTernaryTemplate, returns null for every input.
	 */
	@Override
	protected String getHardwareTernaryTemplate(int code, int option, int extra) { return null; }

	/**
	 * Indexed counterpart of getHardwareStatementTemplate with the same code set: %1$d is the
	 * robot index and each value argument shifts one place up. Despite the name it returns
	 * statements as well as value expressions.
	 */
	@Override
	protected String getHardwareValueTemplate(int code)
	{
		String template;

		switch(code)
		{
			// Sensors
			case 33816577: template = "hamster[%1$d].leftProximity()"; break;
			case 33816578: template = "hamster[%1$d].rightProximity()"; break;
			case 33816579: template = "hamster[%1$d].leftFloor()"; break;
			case 33816580: template = "hamster[%1$d].rightFloor()"; break;
			case 33816581: template = "hamster[%1$d].accelerationX()"; break;
			case 33816582: template = "hamster[%1$d].accelerationY()"; break;
			case 33816583: template = "hamster[%1$d].accelerationZ()"; break;
			case 33816584: template = "hamster[%1$d].light()"; break;
			case 33816585: template = "hamster[%1$d].temperature()"; break;
			case 33816586: template = "hamster[%1$d].signalStrength()"; break;
			case 33816587: template = "hamster[%1$d].inputA()"; break;
			case 33816588: template = "hamster[%1$d].inputB()"; break;
			// Both readings come from the same robot because %1$d is used twice.
			case 33816589: template = "hamster[%1$d].leftProximity() > 50 || hamster[%1$d].rightProximity() > 50"; break;

			// Motion
			case 33816590: template = "hamster[%1$d].boardForward();"; break;
			case 33816591: template = "hamster[%1$d].boardLeft();"; break;
			case 33816592: template = "hamster[%1$d].boardRight();"; break;
			case 33816593: template = "hamster[%1$d].moveForward();"; break;
			case 33816594: template = "hamster[%1$d].moveBackward();"; break;
			case 33816595: template = "hamster[%1$d].turnLeft();"; break;
			case 33816596: template = "hamster[%1$d].turnRight();"; break;
			case 33816597: template = "hamster[%1$d].moveForward(%2$s);"; break;
			case 33816598: template = "hamster[%1$d].moveBackward(%2$s);"; break;
			case 33816599: template = "hamster[%1$d].turnLeft(%2$s);"; break;
			case 33816600: template = "hamster[%1$d].turnRight(%2$s);"; break;
			// With arguments 2, 30 and -30 this formats to hamster[2].wheelsBy(30, -30);.
			case 33816601: template = "hamster[%1$d].wheelsBy(%2$s, %3$s);"; break;
			case 33816602: template = "hamster[%1$d].wheels(%2$s, %3$s);"; break;
			case 33816603: template = "hamster[%1$d].leftWheelBy(%2$s);"; break;
			case 33816604: template = "hamster[%1$d].rightWheelBy(%2$s);"; break;
			// %2$s fills both wheel slots, matching the plain form's reuse of %1$s.
			case 33816605: template = "hamster[%1$d].wheelsBy(%2$s, %2$s);"; break;
			case 33816606: template = "hamster[%1$d].leftWheel(%2$s);"; break;
			case 33816607: template = "hamster[%1$d].rightWheel(%2$s);"; break;
			case 33816608: template = "hamster[%1$d].wheels(%2$s, %2$s);"; break;

			case 33816610: template = "hamster[%1$d].lineTracerSpeed(%2$s);"; break;
			case 33816611: template = "hamster[%1$d].stop();"; break;

			// Look
			case 33816615: template = "hamster[%1$d].leftLed(0);"; break;
			case 33816616: template = "hamster[%1$d].rightLed(0);"; break;
			case 33816617: template = "hamster[%1$d].leds(0, 0);"; break;

			// Sound
			case 33816618: template = "hamster[%1$d].beep();"; break;
			case 33816619: template = "hamster[%1$d].buzzerBy(%2$s);"; break;
			case 33816620: template = "hamster[%1$d].buzzer(%2$s);"; break;
			case 33816621: template = "hamster[%1$d].buzzer(0);"; break;
			case 33816623: template = "hamster[%1$d].note(0, %2$s);"; break;
			case 33816624: template = "hamster[%1$d].tempoBy(%2$s);"; break;
			case 33816625: template = "hamster[%1$d].tempo(%2$s);"; break;

			case 33816629: template = "hamster[%1$d].outputABy(%2$s);"; break;
			case 33816630: template = "hamster[%1$d].outputBBy(%2$s);"; break;
			// Index and value each appear twice, so one formatted call updates both ports of a
			// single robot.
			case 33816631: template = "hamster[%1$d].outputABy(%2$s);\n       hamster[%1$d].outputBBy(%2$s);"; break;

			case 33816632: template = "hamster[%1$d].outputA(%2$s);"; break;
			case 33816633: template = "hamster[%1$d].outputB(%2$s);"; break;
			case 33816634: template = "hamster[%1$d].outputA(%2$s);\n       hamster[%1$d].outputB(%2$s);"; break;

			case 33816635: template = "hamster[%1$d].openGripper();"; break;
			case 33816636: template = "hamster[%1$d].closeGripper();"; break;
			case 33816637: template = "hamster[%1$d].clearGripper();"; break;

			// Unknown codes give the empty string here too, never null.
			default: template = ""; break;
		}

		return template;
	}
}
