/*
 * Stand-in for AndroidUtilCode 1.x (com.blankj:utilcode), which no registry serves: regular
 * expression checks.
 */
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    /** A mainland China mobile number: 11 digits, starting 13 to 19. */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        // This stub accepts any second digit from 3 to 9. The library's pattern lists particular
        // prefixes, so it rejects some numbers this one accepts.
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    /** Whether the whole input matches the regex (false for null or empty input). */
    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    /** The input with every match of the regex replaced (null for null input). */
    public static String getReplaceAll(String input, String regex, String replacement) {
        if (input == null) {
            return null;
        }
        return Pattern.compile(regex).matcher(input).replaceAll(replacement);
    }
}
