/*
 * Static helpers that read one attribute, with no namespace, from the parser's current element and
 * convert it. They return the caller's default when the parser, the attribute name or the
 * attribute itself is missing. Decimal numbers use the standard parse methods, while hex text is
 * decoded by HexUtil. readShortArray takes no default and returns null in those cases.
 */
package org.sytenia.studio.stack;

import org.sytenia.studio.stack.util.HexUtil;
import org.xmlpull.v1.XmlPullParser;

public final class XmlAttributes {
    /**
     * Text that Float.parseFloat rejects, such as "abc", gives the default rather than an
     * exception.
     */
    public static float readFloat(final XmlPullParser parser,
                                  final String name,
                                  final float defaultValue) {
        float result = defaultValue;
        if (parser != null && name != null) {
            final String text = parser.getAttributeValue(null, name);
            if (text != null) {
                try {
                    result = Float.parseFloat(text);
                } catch (final NumberFormatException ignore) {
                    // Invalid persisted values fall back to the caller's default.
                }
            }
        }
        return result;
    }

    /**
     * Parses decimal text with Integer.parseInt; text outside the int range, such as "3000000000",
     * also throws NumberFormatException and so falls back to the default.
     */
    public static int readInt(final XmlPullParser parser,
                              final String name,
                              final int defaultValue) {
        int result = defaultValue;
        if (parser != null && name != null) {
            final String text = parser.getAttributeValue(null, name);
            if (text != null) {
                try {
                    result = Integer.parseInt(text);
                } catch (final NumberFormatException ignore) {
                    // Invalid persisted values fall back to the caller's default.
                }
            }
        }
        return result;
    }

    /**
     * Boolean.parseBoolean never throws: a present attribute is true only for "true" in any letter
     * case, so "yes" gives false rather than the default.
     */
    public static boolean readBoolean(final XmlPullParser parser,
                                      final String name,
                                      final boolean defaultValue) {
        boolean result = defaultValue;
        if (parser != null && name != null) {
            final String text = parser.getAttributeValue(null, name);
            if (text != null) {
                result = Boolean.parseBoolean(text);
            }
        }
        return result;
    }

    /**
     * A missing parser, name or attribute yields null, and callers must handle that instead of a
     * default array.
     */
    public static short[] readShortArray(final XmlPullParser parser, final String name) {
        if (parser == null || name == null) {
            return null;
        }
        final String value = parser.getAttributeValue(null, name);
        return value == null ? null : HexUtil.hexToShorts(value);
    }

    /**
     * Unlike readInt, no exception is caught here, so how malformed hex text behaves is decided by
     * HexUtil.hexToInt alone.
     */
    public static int readCompactInt(final XmlPullParser parser,
                                     final String name,
                                     final int defaultValue) {
        int result = defaultValue;
        if (parser != null && name != null) {
            final String text = parser.getAttributeValue(null, name);
            if (text != null) {
                result = HexUtil.hexToInt(text);
            }
        }
        return result;
    }
}
