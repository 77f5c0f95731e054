/*
 * Replaces every character that is not a Unicode letter or digit with one underscore, so "a b-c"
 * becomes "a_b_c".
 */
package com.baidu.media;

import kotlin.text.Regex;

public final class NameSanitizer {
    public static final NameSanitizer instance = new NameSanitizer();

    private static final Regex nonWordPattern = new Regex("[^\\p{L}\\p{Digit}]");

    private NameSanitizer() {
    }

    public static final String sanitizeName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return nonWordPattern.replace(name, "_");
    }
}
