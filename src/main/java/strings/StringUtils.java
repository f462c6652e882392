/*
 * Forwards to Kotlin's isBlank and to Java's String.replace.
 */
package strings;

import kotlin.text.StringsKt;

/**
 * The Kotlin string helpers (isBlank, replace) under the name util.MiscUtils uses.
 */
public final class StringUtils {
    /**
     * No instances; only the static methods are used.
     */
    private StringUtils() {
    }

    public static boolean isBlank(String text) {
        // True for an empty string or one made only of whitespace.
        return StringsKt.isBlank(text);
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Replaces every occurrence of the literal text, not a regular expression.
        return text.replace(oldValue, newValue);
    }
}
