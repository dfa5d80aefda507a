/*
 * Supplies JavaScript source fragments for block codes, which the SyntaxGenerator base class turns
 * into script text. getCodeTemplate covers general blocks, grouped by hundreds: delimiters, event
 * start blocks, control flow, time, operators and values. getHardwareStatementTemplate covers
 * robot sensor and motion calls. Templates use java.util.Formatter positional syntax such as %1$s.
 * Codes with no entry yield an empty string, and the option and ternary lookups yield null for
 * every input.
 */
package org.sytenia.studio.stack.code;

public final class JsCodeTemplates extends SyntaxGenerator {
    @Override
    protected String getCodeTemplate(final int code) {
        // Codes are matched exactly, and any code not listed falls to the default and yields an
        // empty string.
        switch (code) {
            // 구분자.
            case 0:
                return "(";
            case 1:
                return ")";
            case 2:
                return "{";
            case 3:
                return "}";
            case 4:
                // Closes both the function body and the addEventListener call that the start
                // templates 101 to 103 leave open.
                return "});";
            case 5:
                return "true";
            case 6:
                return "false";
            // random index below the count
            case 7:
                // Yields an integer from 0 to n minus 1. %1$d needs an integer argument, because
                // Formatter rejects a String for %d.
                return "Math.floor(Math.random() * %1$d)";

            // 시작.
            case 101:
                // Start templates leave the handler function open, so code 4 must appear later in
                // the output to close it.
                return "addEventListener('run', function() {";
            case 102:
                // The template spans two lines. The handler returns at once when the condition
                // given as %1$s is false.
                return "addEventListener('custom', function() {\n       if (%1$s == false) return;";
            case 103:
                // The message number forms part of the event name. For example, 3 gives
                // 'message3', which matches what code 104 dispatches for the same number.
                return "addEventListener('message%1$d', function() {";
            case 104:
                return "dispatchEvent('message%1$d');";

            // 제어.
            case 201:
                return "waitSecs(%1$s);";
            case 202:
                // The loop variable name is used three times and the bound once. For example,
                // ("i", "10") gives "for (var i = 0; i < 10; i++) {".
                return "for (var %1$s = 0; %1$s < %2$s; %1$s++) {";
            case 203:
                return "while (true) {";
            case 204:
                return "if (%1$s) {";
            case 205:
                return "} else {";
            case 206:
                // Ends in a semicolon with no body, so it spins until the condition turns true.
                // Code 208 is the same test but opens a block.
                return "while (%1$s == false);";
            case 208:
                return "while (%1$s == false) {";
            case 209:
                return "while (%1$s) {";
            case 210:
                return "break;";
            case 211:
                return "continue;";
            case 219:
                return "stopAllScripts();";
            case 220:
                return "stopThisScript();";
            case 221:
                return "stopOtherScripts();";

            // 시간.
            case 401:
                return "timer";
            case 404:
                return "resetTimer();";
            case 405:
                return "new Date().getFullYear()";
            case 406:
                // JavaScript's getMonth counts from 0, so adding 1 yields 1 to 12.
                return "(new Date().getMonth() + 1)";
            case 407:
                return "new Date().getDate()";
            case 408:
                // getDay yields the weekday, with 0 for Sunday, and not the day of the month.
                return "new Date().getDay()";
            case 409:
                return "new Date().getHours()";
            case 410:
                return "new Date().getMinutes()";
            case 411:
                return "new Date().getSeconds()";

            // 연산.
            case 501:
                // Operator templates add no parentheses around their operands, so nesting one
                // expression inside another without the delimiter codes 0 and 1 can change
                // precedence.
                return "%1$s + %2$s";
            case 502:
                return "%1$s - %2$s";
            case 503:
                return "%1$s * %2$s";
            case 504:
                return "%1$s / %2$s";
            case 505:
                // Calls a script-side function named quotient rather than using a JavaScript
                // operator.
                return "quotient(%1$s, %2$s)";
            case 506:
                // %% becomes a single % once formatted, so the script receives the remainder
                // operator.
                return "%1$s %% %2$s";
            case 507:
                return "Math.pow(%1$s, %2$s)";
            case 508:
                return "Math.exp(%1$s)";
            case 509:
                return "Math.abs(%1$s)";
            case 510:
                return "Math.round(%1$s)";
            case 511:
                return "Math.ceil(%1$s)";
            case 512:
                return "Math.floor(%1$s)";
            case 513:
                return "Math.sqrt(%1$s)";
            case 514:
                return "Math.sin(%1$s)";
            case 515:
                return "Math.cos(%1$s)";
            case 516:
                return "Math.tan(%1$s)";
            case 517:
                return "Math.asin(%1$s)";
            case 518:
                return "Math.acos(%1$s)";
            case 519:
                return "Math.atan(%1$s)";
            case 520:
                return "log10(%1$s)";
            case 521:
                return "Math.log(%1$s)";
            case 522:
                return "random(%1$s, %2$s)";
            case 523:
                return "%1$s == %2$s";
            case 524:
                return "%1$s != %2$s";
            case 525:
                return "%1$s > %2$s";
            case 526:
                return "%1$s < %2$s";
            case 527:
                return "%1$s >= %2$s";
            case 528:
                return "%1$s <= %2$s";
            case 535:
                return "%1$s && %2$s";
            case 536:
                return "%1$s || %2$s";
            case 537:
                return "!%1$s";
            case 538:
                // Same text as code 501. In JavaScript, + joins strings when either operand is a
                // string.
                return "%1$s + %2$s";
            case 539:
                // The argument order is reversed here: %2$s is the string and %1$s the zero-based
                // index. For example, ("0", "s") gives "s.charAt(0)".
                return "%2$s.charAt(%1$s)";

            // 값.
            case 541:
                return "%1$s.length";
            case 542:
                return "String(%1$s)";
            default:
                // An empty string, not null, marks an unknown general code.
                return "";
        }
    }

    @Override
    protected String getOptionTemplate(int code, int value) {
        // Returns null for every code and value.
        return null;
    }

    @Override
    protected String getTernaryTemplate(int code, int value1, int value2) {
        return null;
    }

    @Override
    protected String getHardwareStatementTemplate(int code) {
        // Codes 33816577 to 33816592 are consecutive, then 33816597 and 33816598. Codes 33816593
        // to 33816596 fall to the default.
        switch (code) {
            case 33816577:
                // %1$s is appended directly to "hamster" to name the robot object. For example,
                // "2" gives "hamster2.leftProximity".
                return "hamster%1$s.leftProximity";
            case 33816578:
                return "hamster%1$s.rightProximity";
            case 33816579:
                return "hamster%1$s.leftFloor";
            case 33816580:
                return "hamster%1$s.rightFloor";
            case 33816581:
                return "hamster%1$s.accelerationX";
            case 33816582:
                return "hamster%1$s.accelerationY";
            case 33816583:
                return "hamster%1$s.accelerationZ";
            case 33816584:
                return "hamster%1$s.light";
            case 33816585:
                return "hamster%1$s.temperature";
            case 33816586:
                return "hamster%1$s.signalStrength";
            case 33816587:
                return "hamster%1$s.inputA";
            case 33816588:
                return "hamster%1$s.inputB";
            case 33816589:
                // From here on the object name is the fixed "hamster" and takes no suffix
                // argument.
                return "hamster.isHandFound()";
            case 33816590:
                return "hamster.moveForwardOnceOnBoard()";
            case 33816591:
                return "hamster.turnLeftOnceOnBoard()";
            case 33816592:
                return "hamster.turnRightOnceOnBoard()";
            case 33816597:
                // The duration is passed through as the script expression %1$s.
                return "hamster.moveForwardForSecs(%1$s)";
            case 33816598:
                return "hamster.moveBackwardForSecs(%1$s)";
            default:
                return "";
        }
    }

    @Override
    protected String getHardwareOptionTemplate(int code, int value) {
        return null;
    }

    @Override
    protected String getHardwareTernaryTemplate(int code, int value1, int value2) {
        return null;
    }

    @Override
    protected String getHardwareValueTemplate(int code) {
        // Yields an empty string for every code.
        return "";
    }
}
