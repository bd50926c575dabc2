package com.renvoza.core.util;

public class StringUtils {
    public static String defaultIfEmpty(String str, String defaultStr) {
        // Returns defaultStr only when the first character is '\0'. str must be non-null and have
        // at least one character.
        return str.charAt(0) == '\0' ? defaultStr : str;
    }
}
