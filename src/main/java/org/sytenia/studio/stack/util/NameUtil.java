/*
 * Returns label unchanged when no Option in source has a case-insensitively equal label. Otherwise
 * it strips the trailing digits and appends 2, 3 and so on until a free name is found. For
 * example, with "Item2" and "Item3" taken, "Item2" gives "Item4".
 */
package org.sytenia.studio.stack.util;

import java.util.ArrayList;
import org.sytenia.studio.stack.model.Option;

/**
 * 이름 유틸리티
 */
public final class NameUtil {

    /**
     * 새로운 항목의 이름을 지정
     *
     * @param source 이름이 정해진 항목들
     * @param label  이름을 생성하기 위한 레이블
     * @return 생성된 이름
     */
    public static String uniqueName(final ArrayList source, final String label) {
        if (source == null || label == null) return "";
        int length = label.length();
        if (length == 0) return "";

        StringBuilder builder;
        int i = length - 1;
        while (i >= 0 && Character.isDigit(label.charAt(i))) {
            --i;
        }
        int totalLength = i + 1;
        // A label made only of digits keeps the whole label as its prefix, so "7" is retried as
        // "72".
        String prefix = (totalLength > 0) ? label.substring(0, totalLength) : label;
        String testName = label;
        boolean existOK = true;

        int seq=2;
        // Every candidate is checked against the entire list, which makes this quadratic in the
        // number of options.
        while (existOK) {
            boolean isDuplicate = false;
            for (int j = 0, cnt = source.size(); j < cnt; ++j) {
                String nextName = ((Option) source.get(j)).getLabel();
                if (testName.equalsIgnoreCase(nextName)) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                existOK = false;
            } else {
                builder = new StringBuilder(prefix);
                builder.append(seq++);
                testName = builder.toString();
            }
        }
        return testName;
    }
}
