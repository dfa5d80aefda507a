/*
 * Chooses between two forms of a Korean particle by checking whether the final spoken sound of a
 * Value ends in a consonant (batchim). Each needs method branches on the Value's type. For a
 * RangedNumberVariable it uses the last decimal digit of the absolute integer; for a FloatValue it
 * uses the last character of getText. For any other value it inspects the last character: a
 * precomposed Hangul syllable, a jamo, or a Latin letter or digit.
 */
package org.sytenia.studio.stack.util;

import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.value.RangedNumberVariable;
import org.sytenia.studio.stack.value.Value;

/**
 * 한국어 조사를 Value 값의 받침(종성 유무)에 따라 결정하는 유틸리티
 */
public final class KoreanPostpositions {

    /**
     * 값이 1인지 확인
     */
    public static boolean isOne(Value value){
        boolean one = false;

        if (value instanceof RangedNumberVariable) {
            // Only these two numeric types can count as one. Any other Value, and null, gives
            // false.
            one = ((RangedNumberVariable) value).toInt() == 1;
        } else if (value instanceof FloatValue) {
            one = ((FloatValue) value).toFloat() == 1;
        }
        return one;
    }
    /**
     * 은/는 (주제 조사)
     * @return 1:은, 0:는
     */
    public static int needsTopicParticle(final Value value) {
        boolean boo = false;
        if (value instanceof RangedNumberVariable) {
            // The Korean readings of 0, 1, 3, 6, 7 and 8 (영, 일, 삼, 육, 칠, 팔) end in a consonant,
            // while 2, 4, 5 and 9 do not. For example, 15 ends in 5 and gives 0.
            switch (Math.abs(((RangedNumberVariable) value).toInt()) % 10) {
                case 0:
                case 1:
                case 3:
                case 6:
                case 7:
                case 8:
                    return 1;
            }
        } else if (value instanceof FloatValue) {
            String text = value.getText();
            if(text==null)return 0;
            int len = text.length();
            // For a FloatValue only the last printed character decides, so "1.5" follows the digit
            // 5. An empty text gives 0.
            if (len > 0) switch (text.charAt(len - 1)) {
                case '0':
                case '1':
                case '3':
                case '6':
                case '7':
                case '8':
                    return 1;
            }
        } else {
            String text = value.getText();
            if(text==null)return 0;
            int len = text.length();
            if (len > 0) {
                char c = text.charAt(len - 1);
                if(c>='\uAC00'&&c<='\uD7A3'){
                    // Precomposed syllables are laid out from U+AC00 with 28 final-consonant slots
                    // each, and slot 0 means no final. For example, 강 (U+AC15) has offset 21, and
                    // 21 % 28 is 21, so it gives 1; 가 gives 0.
                    boo = ((c - '\uAC00') % 28)==0;
                    return boo?0:1;
                }else if(
                        (c>='\u3131'&&c<='\u318E')||
                        (c>='\u1100'&&c<='\u11FF')||
                        (c>='\uA960'&&c<='\uA97C')||
                        (c>='\uD7B0'&&c<='\uD7FB')
                ){
                    // Any character in the compatibility, conjoining or extended jamo blocks
                    // counts as ending in a consonant.
                    return 1;
                }else switch (c) {
                    // The letters L, R, M and N, and the consonant-ending digits, take the
                    // consonant form. All other characters fall through and give 0.
                    case 'L':
                    case 'l':
                    case 'R':
                    case 'r':
                    case 'M':
                    case 'm':
                    case 'N':
                    case 'n':

                    case '0':
                    case '1':
                    case '3':
                    case '6':
                    case '7':
                    case '8':
                        return 1;
                }
            }
        }
        return 0;
    }

    /**
     * 이/가 (주격 조사)
     * @return 1:이, 0:가
     */
    public static int needsSubjectParticle(final Value value) {
        // This makes the same decision as needsTopicParticle: 1 when the last reading ends in a
        // final consonant, otherwise 0.
        boolean boo = false;
        if (value instanceof RangedNumberVariable) {
            switch (Math.abs(((RangedNumberVariable) value).toInt()) % 10) {
                case 0:
                case 1:
                case 3:
                case 6:
                case 7:
                case 8:
                    return 1;
            }
        } else if (value instanceof FloatValue) {
            String text = value.getText();
            if(text==null)return 0;
            int len = text.length();
            if (len > 0) switch (text.charAt(len - 1)) {
                case '0':
                case '1':
                case '3':
                case '6':
                case '7':
                case '8':
                    return 1;
            }
        } else {
            String text = value.getText();
            if(text==null)return 0;
            int len = text.length();
            if (len > 0) {
                char c = text.charAt(len - 1);
                if(c>='\uAC00'&&c<='\uD7A3'){
                    boo = ((c - '\uAC00') % 28)==0;
                    return boo?0:1;
                }else if(
                        (c>='\u3131'&&c<='\u318E')||
                        (c>='\u1100'&&c<='\u11FF')||
                        (c>='\uA960'&&c<='\uA97C')||
                        (c>='\uD7B0'&&c<='\uD7FB')
                ){
                    return 1;
                }else switch (c) {
                    case 'L':
                    case 'l':
                    case 'R':
                    case 'r':
                    case 'M':
                    case 'm':
                    case 'N':
                    case 'n':

                    case '0':
                    case '1':
                    case '3':
                    case '6':
                    case '7':
                    case '8':
                        return 1;
                }
            }
        }
        return 0;
    }

    /**
     * 으로/로 조사 (받침이 없거나 ㄹ 받침이면 0)
     * @return 1:으로, 0:로
     */
    public static int needsRoParticle(final Value value) {
        boolean boo = false;
        if (value instanceof RangedNumberVariable) {
            // For 으로/로, a final ㄹ behaves like no final. That removes 1, 7 and 8 (일, 칠, 팔), which
            // end in ㄹ, and leaves only 0, 3 and 6.
            switch (Math.abs(((RangedNumberVariable) value).toInt()) % 10) {
                case 0:
                case 3:
                case 6:
                    return 1;
            }
        } else if (value instanceof FloatValue) {
            String text = value.getText();
            if(text==null)return 0;
            int len = text.length();
            if (len > 0) switch (text.charAt(len - 1)) {
                case '0':
                case '3':
                case '6':
                    return 1;
            }
        } else {
            String text = value.getText();
            if(text==null)return 0;
            int len = text.length();
            if (len > 0) {
                char c = text.charAt(len - 1);
                if(c>='\uAC00'&&c<='\uD7A3'){
                    // Slot 8 is the ㄹ final. For example, 길 (U+AE38) has offset 568, and 568 % 28
                    // is 8, so it gives 0.
                    switch ((c - '\uAC00') % 28){
                        case 0:
                        case 8:
                            return 0;
                    }
                    return 1;
                }else if(c=='\u3139'||c=='\u1105'||c=='\u11AF'){
                    // A lone ㄹ jamo takes 로 just like a ㄹ final.
                    return 0;
                }else if(
                        (c>='\u3131'&&c<='\u318E')||
                        (c>='\u1100'&&c<='\u11FF')||
                        (c>='\uA960'&&c<='\uA97C')||
                        (c>='\uD7B0'&&c<='\uD7FB')
                ){
                    return 1;
                }else switch (c) {
                    // L and R are left out here because they are counted with ㄹ, so they give 0.
                    case 'M':
                    case 'm':
                    case 'N':
                    case 'n':

                    case '0':
                    case '3':
                    case '6':
                        return 1;
                }
            }
        }
        return 0;
    }

}
