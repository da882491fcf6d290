/*
 * Game types. value and fromValue convert through the constant names, so fromValue throws
 * IllegalArgumentException for any other string.
 */
package veldenia.triangle.com.veldenia.util;

public enum GameTypeEnum {

    BvsB,
    GRIDCHALLENGE,
    ODDONEOUT,
    QUICKSEARCH,
    MATHSKILL,
    MEMORY,
    MULTITASKING,
    COLOR,
    FOCUS,
    ANAGRAM;

    public String value() {
        return name();
    }

    public static GameTypeEnum fromValue(String v) {
        return valueOf(v);
    }
}
