// Stand-in for androidx.core TextViewCompat's API 24 helper.
package textview;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

/**
 * Stand-in for androidx.core TextViewCompat's API 24 helper: the locale's decimal symbols.
 */
public final class DigitSymbols {
    private DigitSymbols() {
    }

    public static DecimalFormatSymbols forLocale(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
