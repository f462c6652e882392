// Stand-in for androidx.core TextViewCompat's API 17 helper.
package textview;

import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for androidx.core TextViewCompat's API 17 helper: the platform TextView calls.
 */
public final class TextViewDirection {
    private TextViewDirection() {
    }

    public static Locale getTextLocale(TextView textView) {
        return textView.getTextLocale();
    }

    public static int getLayoutDirection(TextView textView) {
        return textView.getLayoutDirection();
    }

    public static int getTextDirection(TextView textView) {
        return textView.getTextDirection();
    }
}
