/*
 * Supplies C-style text templates, keyed by integer template ID, which the SyntaxGenerator base
 * class fills with String.format to turn blocks into code. Plain-code IDs come from
 * getCodeTemplate. Robot IDs come from two tables: a value table used when
 * HardwareManager.isCurrentVirtual() is true, whose templates get the resolved hardware argument
 * as %1$s, and a statement table used otherwise. Unknown IDs give an empty string, while the
 * option and ternary lookups give null.
 */
package org.sytenia.studio.stack.code;

public final class CSyntax extends SyntaxGenerator {
    /**
     * Maps each ID to a template with positional placeholders. Formatting turns "%%" into one "%",
     * so formatWithCount(7, 6) gives "(rand() % 6)" and format(506, "a", "b") gives "a % b". ID 7
     * uses %1$d, which needs an int, so it must go through formatWithCount, because the String
     * arguments of format would throw IllegalFormatConversionException.
     */
    @Override
    protected String getCodeTemplate(int templateID) {
        switch (templateID) {
            case 0: return "(";
            case 1: return ")";
            case 2: return "{";
            case 3:
            // IDs 3 and 4 both close with a bare brace, while the JavaScript table gives "});" for
            // ID 4 to close a function passed as an argument.
            case 4: return "}";
            case 5: return "true";
            case 6: return "false";
            // random index below the count
            case 7: return "(rand() %% %1$d)";
            case 101: return "void onRunClicked() {";
            // Opens the handler and returns at once unless the condition in %1$s holds, so the
            // body that follows runs only when it is true.
            case 102: return "void onEvent() {\n       if (%1$s == false) return;";
            // %1$d is an integer conversion, so this template needs a numeric argument; message 3
            // gives the guard "if (message != 3) return;".
            case 103: return "void onMessageReceived(int message) {\n       if (message != %1$d) return;";
            case 104: return "broadcastMessage(%1$d);";
            case 201: return "waitSecs(%1$s);";
            // The loop variable fills all three %1$s slots, so format(202, "i", "10") gives "for
            // (int i = 0; i < 10; i++) {".
            case 202: return "for (int %1$s = 0; %1$s < %2$s; %1$s++) {";
            case 203: return "while (true) {";
            case 204: return "if (%1$s) {";
            case 205: return "} else {";
            // The empty body spins until the condition turns true, holding up the code after it.
            case 206: return "while (%1$s == false);";
            case 208: return "while (%1$s == false) {";
            case 209: return "while (%1$s) {";
            case 219: return "stopAllScripts();";
            case 220: return "stopThisScript();";
            case 221: return "stopOtherScripts();";
            case 501: return "%1$s + %2$s";
            case 502: return "%1$s - %2$s";
            case 503: return "%1$s * %2$s";
            case 504: return "%1$s / %2$s";
            case 505: return "quotient(%1$s, %2$s)";
            case 506: return "%1$s %% %2$s";
            case 507: return "Math.pow(%1$s, %2$s)";
            case 508: return "Math.exp(%1$s)";
            case 509: return "Math.abs(%1$s)";
            case 510: return "Math.round(%1$s)";
            case 511: return "Math.ceil(%1$s)";
            case 512: return "Math.floor(%1$s)";
            case 513: return "Math.sqrt(%1$s)";
            case 514: return "Math.sin(%1$s)";
            case 515: return "Math.cos(%1$s)";
            case 516: return "Math.tan(%1$s)";
            case 517: return "Math.asin(%1$s)";
            case 518: return "Math.acos(%1$s)";
            case 519: return "Math.atan(%1$s)";
            case 520: return "log10(%1$s)";
            case 521: return "Math.log(%1$s)";
            case 522: return "random(%1$s, %2$s)";
            case 523: return "%1$s == %2$s";
            case 524: return "%1$s != %2$s";
            case 525: return "%1$s > %2$s";
            case 526: return "%1$s < %2$s";
            case 527: return "%1$s >= %2$s";
            case 528: return "%1$s <= %2$s";
            case 535: return "%1$s && %2$s";
            case 536: return "%1$s || %2$s";
            case 537: return "!%1$s";
        }
        return "";
    }

    @Override
    protected String getOptionTemplate(int templateID, int idx) {
        return null;
    }

    @Override
    protected String getTernaryTemplate(int templateID, int idx, int direction) {
        return null;
    }

    @Override
    protected String getHardwareStatementTemplate(int templateID) {
        switch (templateID) {
            // Sensor names end in %1$s, a suffix filled from the caller's first argument. IDs
            // 33816589 to 33816592 take no argument, and the two timed moves take their seconds in
            // %1$s.
            case 33816577: return "hamster_left_proximity%1$s";
            case 33816578: return "hamster_right_proximity%1$s";
            case 33816579: return "hamster_left_floor%1$s";
            case 33816580: return "hamster_right_floor%1$s";
            case 33816581: return "hamster_acceleration_x%1$s";
            case 33816582: return "hamster_acceleration_y%1$s";
            case 33816583: return "hamster_acceleration_z%1$s";
            case 33816584: return "hamster_light%1$s";
            case 33816585: return "hamster_temperature%1$s";
            case 33816586: return "hamster_signal_strength%1$s";
            case 33816587: return "hamster_input_a%1$s";
            case 33816588: return "hamster_input_b%1$s";
            case 33816589: return "hamster_is_hand_found()";
            case 33816590: return "hamster_move_forward_once_on_board()";
            case 33816591: return "hamster_turn_left_once_on_board()";
            case 33816592: return "hamster_turn_right_once_on_board()";
            case 33816597: return "hamster_move_forward_for_secs(%1$s)";
            case 33816598: return "hamster_move_backward_for_secs(%1$s)";
        }
        return "";
    }

    @Override
    protected String getHardwareOptionTemplate(int templateID, int idx) {
        return null;
    }

    @Override
    protected String getHardwareTernaryTemplate(int templateID, int idx, int direction)
    {
        return null;
    }

    /**
     * Used when HardwareManager.isCurrentVirtual() is true. The base class puts the resolved
     * hardware argument in %1$s, so the seconds move to %2$s: hardware "2" with seconds "1.5"
     * gives "hamster_move_forward_for_secs(2, 1.5)".
     */
    @Override
    protected String getHardwareValueTemplate(int templateID) {
        switch (templateID) {
            case 33816589: return "hamster_is_hand_found(%1$s)";
            case 33816590: return "hamster_move_forward_once_on_board(%1$s)";
            case 33816591: return "hamster_turn_left_once_on_board(%1$s)";
            case 33816592: return "hamster_turn_right_once_on_board(%1$s)";
            case 33816597: return "hamster_move_forward_for_secs(%1$s, %2$s)";
            case 33816598: return "hamster_move_backward_for_secs(%1$s, %2$s)";
        }
        return "";
    }
}
