/*
 * Supplies JavaScript text templates, keyed by integer template ID, which the SyntaxGenerator base
 * class fills with String.format. Blocks that run later or repeatedly are written as callbacks: an
 * opener ends in "function() {", and the call is completed by the closer "});" (IDs 4 and 218) or
 * continued by the separator "}, function() {" (ID 217). Robot statement templates serve the
 * non-virtual branch of formatHardware, while the virtual value table here always gives an empty
 * string. The option and ternary lookups give null.
 */
package org.sytenia.studio.stack.code;

public final class JavaScriptSyntax extends SyntaxGenerator {
    /**
     * Maps each ID to a template with positional placeholders, and unknown IDs give an empty
     * string. Through formatWithCount, ID 7 with n = 4 gives Math.floor(Math.random() * 4), an
     * integer from 0 to 3. Its %1$d needs an int, so the String arguments of format would throw
     * IllegalFormatConversionException.
     */
    @Override
    protected String getCodeTemplate(int templateID) {
        switch (templateID) {
            case 0: return "(";
            case 1: return ")";
            case 2: return "{";
            case 3: return "}";
            // Closes a block opened as a function argument, ending both the function and the call.
            // After ID 102 it completes the second argument of the immediately invoked wrapper, so
            // the body written between them runs once the polled condition holds.
            case 4: return "});";
            case 5: return "true";
            case 6: return "false";
            // random index below the count
            case 7: return "Math.floor(Math.random() * %1$d)";
            // Opens a click listener whose body is everything up to the matching "});" of ID 4.
            case 101: return "runButton.addEventListener('click', function() {";
            // Polls the condition every 10 ms. The first time it is true, the timer is cleared and
            // the handler opened on the last line runs.
            case 102: return "(function(cond, run) {\n       var id = setInterval(function() {\n              if (cond()) {\n                     clearInterval(id);\n                     run();\n              }\n       }, 10);\n})(function() {\n       return %1$s;\n}, function() {";
            case 103: return "addEventListener('%1$s', function() {";
            case 104: return "dispatchEvent('%1$s');";
            // Sends the event, then waits on the same %1$s name. %2$s is written at the start of
            // the second line, so it must carry that line's indentation: ("go", "    ") gives
            // dispatchEvent('go'); and then     waitUntilDone('go'); on the next line.
            case 105: return "dispatchEvent('%1$s');\n%2$swaitUntilDone('%1$s');";
            case 201: return "waitSecs(%1$s);";
            // %1$s is the loop variable in all three places, so format(202, "i", "10") gives for
            // (var i = 0; i < 10; i++) {.
            case 202: return "for (var %1$s = 0; %1$s < %2$s; %1$s++) {";
            case 203: return "while (true) {";
            case 204: return "if (%1$s) {";
            case 205: return "} else {";
            case 206: return "while (%1$s == false);";
            case 207: return "while (%1$s);";
            case 208: return "while (%1$s == false) {";
            case 209: return "while (%1$s) {";
            case 210: return "break;";
            case 211: return "continue;";
            case 212: return "executeForSecs(%1$s, function() {";
            // The condition is wrapped in a function that returns it, so it is read again on each
            // call rather than once. The second function is left open to hold the body, and %2$s
            // starts each continued line, as in ID 105.
            case 213: return "executeUntil(function() {\n%2$s       return %1$s;\n%2$s}, function() {";
            case 214: return "executeWhile(function() {\n%2$s       return %1$s;\n%2$s}, function() {";
            case 215: return "executeUntilAllDone(function() {";
            case 216: return "executeUntilEitherDone(function() {";
            // Sits between two function arguments, such as two branches after ID 215 or 216,
            // before ID 218 closes the call.
            case 217: return "}, function() {";
            case 218: return "});";
            case 219: return "stopAllScripts();";
            case 220: return "stopThisScript();";
            case 221: return "stopOtherScripts();";
            case 301: return "playSound(%1$s);";
            case 302: return "playSoundUntilDone(%1$s);";
            case 303: return "stopAllSounds();";
            case 304: return "say(%1$s);";
            case 305: return "getMicVolume()";
            case 306: return "getVoiceRecognitionResult()";
            case 307: return "recognizeVoice();";
            case 401: return "timer";
            case 402: return "startTimer();";
            case 403: return "pauseTimer();";
            case 404: return "resetTimer();";
            case 405: return "new Date().getFullYear()";
            // JavaScript months count from 0, so one is added: in March getMonth() gives 2 and the
            // template yields 3.
            case 406: return "(new Date().getMonth() + 1)";
            case 407: return "new Date().getDate()";
            case 408: return "new Date().getDay()";
            case 409: return "new Date().getHours()";
            case 410: return "new Date().getMinutes()";
            case 411: return "new Date().getSeconds()";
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
            case 529: return "%1$s == %2$s";
            case 530: return "%1$s != %2$s";
            case 531: return "%1$s > %2$s";
            case 532: return "%1$s < %2$s";
            case 533: return "%1$s >= %2$s";
            case 534: return "%1$s <= %2$s";
            case 535: return "%1$s && %2$s";
            case 536: return "%1$s || %2$s";
            case 537: return "!%1$s";
            case 538: return "%1$s + %2$s";
            case 539: return "%2$s.charAt(%1$s)";
            // substring excludes its end index, so the inclusive end in %2$s gets + 1. The string
            // "hello" with 1 and 3 gives "hello".substring(1, 3 + 1), which is "ell". The string
            // comes last here but second in ID 539.
            case 540: return "%3$s.substring(%1$s, %2$s + 1)";
            case 541: return "%1$s.length";
            case 542: return "String(%1$s)";
            case 601: return "%1$s";
            case 602: return "%1$s += %2$s;";
            case 603: return "%1$s = %2$s;";
            case 604: return "%1$s[%2$s]";
            case 605: return "%1$s.push(%2$s);";
            case 606: return "%1$s.splice(%2$s, 1);";
            // splice with a delete count of 0 inserts %3$s before index %2$s without removing
            // anything, whereas ID 606 removes the single element at %2$s.
            case 607: return "%1$s.splice(%2$s, 0, %3$s);";
            case 608: return "%1$s[%2$s] = %3$s;";
            case 609: return "%1$s = [];";
            case 610: return "%1$s.length";
            // indexOf gives -1 when the value is absent, so the test >= 0 checks membership.
            case 611: return "%1$s.indexOf(%2$s) >= 0";
            case 612: return "%1$s.push(%2$s);";
            // Pops the last element into the variable in %2$s. Paired with the push of ID 612,
            // this gives last-in, first-out order.
            case 613: return "%2$s = %1$s.pop();";
            case 614: return "%1$s = [];";
            case 615: return "%1$s.length";
            case 616: return "%1$s.unshift(%2$s);";
            // ID 616 adds at the front with unshift and this pop takes from the back, so items
            // leave in the order they arrived.
            case 617: return "%2$s = %1$s.pop();";
            case 618: return "%1$s = [];";
            case 619: return "%1$s.length";
            case 16777217: return "phone.accelerationX";
            case 16777218: return "phone.accelerationY";
            case 16777219: return "phone.accelerationZ";
            case 16777220: return "phone.gyroX";
            case 16777221: return "phone.gyroY";
            case 16777222: return "phone.gyroZ";
            case 16777223: return "phone.vibrate();";
            case 16777224: return "phone.vibrateForSecs(%1$s);";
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

    /**
     * Robot member names join "hamster", the %1$s suffix and the member, so suffix "2" for ID
     * 33816577 gives hamster2.leftProximity. Action IDs from 33816590 on end in a semicolon and
     * take their values from the caller's arguments, starting at %1$s.
     */
    @Override
    protected String getHardwareStatementTemplate(int templateID) {
        switch (templateID) {
            case 33816577: return "hamster%1$s.leftProximity";
            case 33816578: return "hamster%1$s.rightProximity";
            case 33816579: return "hamster%1$s.leftFloor";
            case 33816580: return "hamster%1$s.rightFloor";
            case 33816581: return "hamster%1$s.accelerationX";
            case 33816582: return "hamster%1$s.accelerationY";
            case 33816583: return "hamster%1$s.accelerationZ";
            case 33816584: return "hamster%1$s.light";
            case 33816585: return "hamster%1$s.temperature";
            case 33816586: return "hamster%1$s.signalStrength";
            case 33816587: return "hamster%1$s.inputA";
            case 33816588: return "hamster%1$s.inputB";
            case 33816589: return "hamster.isHandFound()";
            case 33816590: return "hamster.moveForwardOnceOnBoard();";
            case 33816591: return "hamster.turnLeftOnceOnBoard();";
            case 33816592: return "hamster.turnRightOnceOnBoard();";
            case 33816597: return "hamster.moveForwardForSecs(%1$s);";
            case 33816598: return "hamster.moveBackwardForSecs(%1$s);";
            case 33816599: return "hamster.turnLeftForSecs(%1$s);";
            case 33816600: return "hamster.turnRightForSecs(%1$s);";
            case 33816601: return "hamster.changeBothWheelsBy(%1$s, %2$s);";
            case 33816602: return "hamster.setBothWheelsTo(%1$s, %2$s);";
            case 33816603: return "hamster.changeLeftWheelBy(%1$s);";
            case 33816604: return "hamster.changeRightWheelBy(%1$s);";
            case 33816605: return "hamster.changeBothWheelsBy(%1$s);";
            case 33816606: return "hamster.setLeftWheelTo(%1$s);";
            case 33816607: return "hamster.setRightWheelTo(%1$s);";
            case 33816608: return "hamster.setBothWheelsTo(%1$s);";
            case 33816610: return "hamster.setFollowingSpeedTo(%1$s);";
            case 33816611: return "hamster.stop();";
            case 33816612: return "hamster.setLeftLedTo(%1$s);";
            case 33816613: return "hamster.setRightLedTo(%1$s);";
            case 33816614: return "hamster.setBothLedsTo(%1$s);";
            case 33816615: return "hamster.clearLeftLed();";
            case 33816616: return "hamster.clearRightLed();";
            case 33816617: return "hamster.clearBothLeds();";
            case 33816618: return "hamster.beep();";
            case 33816619: return "hamster.changeBuzzerBy(%1$s);";
            case 33816620: return "hamster.setBuzzerTo(%1$s);";
            case 33816621: return "hamster.clearBuzzer();";
            case 33816622: return "hamster.playNoteForBeats(%1$s, %2$s, %3$s);";
            case 33816623: return "hamster.restForBeats(%1$s);";
            case 33816624: return "hamster.changeTempoBy(%1$s);";
            case 33816625: return "hamster.setTempoTo(%1$s);";
            case 33816626: return "hamster.setPortATo(%1$s);";
            case 33816627: return "hamster.setPortBTo(%1$s);";
            case 33816628: return "hamster.setPortABTo(%1$s);";
            case 33816629: return "hamster.changeOutputABy(%1$s);";
            case 33816630: return "hamster.changeOutputBBy(%1$s);";
            case 33816631: return "hamster.changeOutputABBy(%1$s);";
            case 33816632: return "hamster.setOutputATo(%1$s);";
            case 33816633: return "hamster.setOutputBTo(%1$s);";
            case 33816634: return "hamster.setOutputABTo(%1$s);";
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
     * Always gives an empty string, so String.format returns empty text in the virtual branch of
     * formatHardware for every ID.
     */
    @Override
    protected String getHardwareValueTemplate(int templateID) {
        return "";
    }
}
