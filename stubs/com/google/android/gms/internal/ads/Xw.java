// Stand-in for the Google Mobile Ads shaded Guava Splitter.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads shaded Guava Splitter: g(matcher) splits on that character,
 * j(text) gives every part, empty ones included.
 */
public class Xw {
    public final char separator;

    public Xw(char separator) {
        this.separator = separator;
    }

    public static Xw g(Iw matcher) {
        return new Xw(matcher.c);
    }

    public List j(String text) {
        List parts = new ArrayList();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == separator) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }
}
