// Stand-in for androidx.core TextViewCompat's API 23 helper.
package textview;

import android.widget.TextView;

/**
 * Stand-in for androidx.core TextViewCompat's API 23 helper: the platform TextView calls.
 */
public final class TextViewApi23 {
    private TextViewApi23() {
    }

    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }
}
