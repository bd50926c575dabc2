package com.renvoza.core.util;

public class StringUtils {
    public static String defaultIfEmpty(String str, String defaultStr) {
        // Returns defaultStr only when str is empty. str must be non-null.
        return str.isEmpty() ? defaultStr : str;
    }

    /**
     * The section label of a list row: the given first letter when it is a letter, else defaultStr
     * ("#" for digits, signs and empty names).
     */
    public static String getSectionLetter(String letter, String defaultStr) {
        return letter.length() == 1 && Character.isLetter(letter.charAt(0)) ? letter : defaultStr;
    }
}
