/*
 * Lists the game codes; value() returns a constant's name, and fromValue maps a name back,
 * throwing IllegalArgumentException for an unknown name and NullPointerException for null.
 */
package veldenia.triangle.com.veldenia;

public enum GameCodeEnums {

    COMPARING,EMOJI_MEMORY,LEFT_VS_RIGHT,MULTITASKING,FOCUS_SKILL,FLAYING,COLOR_MEMORY,MEMORY_POWER,SUM_UP,
    ROTATION_MEMORY,MATH_SKILL,QUICK_SEARCH,ODD_ONE_OUT,MEMORY_ORDER,DUPLICATE_FINDER,ANAGRAM,FACE_MEMORY,FLIP_FLOP_MEMORY,
    MATCH_CARD,MEMORIZE_PARTNER,PATTERN_MEMORY;


    public String value() {
        return name();
    }

    public static GameCodeEnums fromValue(String v) {
        return valueOf(v);
    }

}
