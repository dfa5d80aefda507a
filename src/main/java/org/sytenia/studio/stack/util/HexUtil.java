/*
 * Converts between hex text and short arrays or 24-bit ints, and also formats floats and class
 * names as text. The string parsers use hexValue, which accepts digits in either case and throws
 * NumberFormatException on any other character.
 */
package org.sytenia.studio.stack.util;

/**
 * Hex(16진법) 문자열 처리 유틸리티 클래스
 */
public final class HexUtil {

    private static final char[] LOWER_HEX =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] UPPER_HEX =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Returns 0 to 15 for one hex digit. For example, 'B' and 'b' both give 11.
     */
    private static byte hexValue(final char digitChar) {
        byte value;
        switch (digitChar) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                value = (byte) (digitChar - '0');
                break;
            case 'A':
            case 'B':
            case 'C':
            case 'D':
            case 'E':
            case 'F':
                value = (byte) (digitChar - 'A' + 10);
                break;
            case 'a':
            case 'b':
            case 'c':
            case 'd':
            case 'e':
            case 'f':
                value = (byte) (digitChar - 'a' + 10);
                break;
            default:
                throw new NumberFormatException("Invalid hexadecimal");
        }
        return value;
    }

    /**
     * 실수값을 문자열로 변환 (ex: 1.0f -> "1")
     *
     * @param value 변환할 실수값
     * @return 변환된 문자열
     */
    public static String floatToString(final float value) {
        // A whole-valued float prints without a fraction: 1.0f gives "1" and 1.5f gives "1.5". NaN
        // fails the comparison and prints as "NaN".
        return (int) value == value ? ((int) value) + "" : value + "";
    }

    /**
     * 객체 이름을 문자열로 반환
     *
     * @param object 변환할 객체
     * @return 변환된 문자열
     */
    public static String describeObject(final Object object) {
        // Formats the name as package:simple name, so a String gives "java.lang:String". When
        // getPackage returns null, the full name is split at its last dot instead. A null object
        // gives "".
        if (object == null) {
            return "";
        }
        Class<?> objectClass = object.getClass();
        Package pack = objectClass.getPackage();
        String objectName;
        if (pack == null) {
            objectName = objectClass.getName();
            int dotIndex = objectName.lastIndexOf('.');
            if (dotIndex >= 0) {
                objectName = objectName.substring(0, dotIndex) + ':' + objectName.substring(dotIndex + 1);
            }
        } else {
            objectName = pack.getName() + ':' + objectClass.getSimpleName();
        }
        return objectName;
    }

    /**
     * short 배열을 16진법 문자열로 변환
     *
     * @param value       Hex(16진법) 문자열로 변환할 값
     * @param upperDigits 문자열 관련 설정 값
     * @return 변환된 16진법 문자열 값
     */
    public static String shortsToHex(final short[] value, final boolean upperDigits) {
        if (value == null || value.length == 0) {
            return "";
        }

        final char[] digits = upperDigits ? UPPER_HEX : LOWER_HEX;
        final int length = value.length;
        // Each short takes exactly four digits, high nibble first. Masking with 0xf after the
        // sign-extending shift makes -1 come out as "ffff".
        final char[] dest = new char[4 * length];

        for (int i = 0, k = 0; i < length; ++i) {
            short val = value[i];
            dest[k++] = digits[(val >> 12) & 0xf];
            dest[k++] = digits[(val >> 8) & 0xf];
            dest[k++] = digits[(val >> 4) & 0xf];
            dest[k++] = digits[val & 0xf];
        }

        return new String(dest);
    }

    /**
     * int를 16진법 문자열(6자리)로 변환
     *
     * @param value       값
     * @param upperDigits 문자열 관련 설정 값
     * @return HEX 값
     */
    public static String intToHex(final int value, final boolean upperDigits) {
        // Only the low 24 bits are printed, so 0x12ABCDEF gives "abcdef" and the top byte is
        // dropped.
        final char[] digits = upperDigits ? UPPER_HEX : LOWER_HEX;
        char[] dest = new char[6];
        dest[0] = digits[(value >> 20) & 0xf];
        dest[1] = digits[(value >> 16) & 0xf];
        dest[2] = digits[(value >> 12) & 0xf];
        dest[3] = digits[(value >> 8) & 0xf];
        dest[4] = digits[(value >> 4) & 0xf];
        dest[5] = digits[value & 0xf];
        return new String(dest);
    }

    /**
     * 16진법 문자열을 short 배열로 변환
     *
     * @param src 변환할 16진법 문자열
     * @return 변환된 short 배열
     */
    public static short[] hexToShorts(final String src) {
        if (src == null) {
            return null;
        }

        int srcLen = src.length();
        // One short for every four characters, rounded up. Leftover characters at the end of the
        // string fill the last element.
        short[] dest = new short[(srcLen + 3) / 4];

        int padLen = srcLen % 4;
        int destIndex = 0;
        int digit;
        // The srcLen % 4 trailing characters are packed into the last slot. For example, "12345"
        // gives dest[0] = 0x1234 and dest[1] = 0x5.
        if (padLen != 0) {
            short c = 0;
            for (int i = 0; i < padLen; ++i) {
                c <<= 4;
                digit = src.charAt(srcLen - padLen + i);
                c |= hexValue((char) digit);
            }
            dest[dest.length - 1] = c;
            destIndex = 1;
        }

        for (int i = 0, k = 0; i < dest.length - destIndex; ++i) {
            int hexValue = hexValue(src.charAt(k++));
            byte b1 = (byte) hexValue;
            hexValue = hexValue(src.charAt(k++));
            byte b2 = (byte) hexValue;
            hexValue = hexValue(src.charAt(k++));
            byte b3 = (byte) hexValue;
            hexValue = hexValue(src.charAt(k++));
            byte b4 = (byte) hexValue;

            // A leading digit of 8 or more sets the sign bit, so "ffff" becomes -1.
            dest[i] = (short) ((b1 << 12) | (b2 << 8) | (b3 << 4) | b4);
        }

        return dest;
    }

    /**
     * 16진법 문자열 값을 int형 값으로 변환
     *
     * @param str 16진법 문자열
     * @return 변환된 int 값
     */
    public static int hexToInt(final String str) {
        // Strings shorter than six characters give 0. Only the first six characters are read and
        // the rest are ignored, so the result lies between 0 and 0xFFFFFF.
        if (str == null || str.length() < 6) return 0;
        final char[] src = str.toCharArray();
        return (hexValue(src[0]) << 20) | (hexValue(src[1]) << 16) | (hexValue(src[2]) << 12) | (hexValue(src[3]) << 8) | (hexValue(src[4]) << 4) | hexValue(src[5]);
    }
}
