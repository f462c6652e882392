// Stand-in for androidx.core TextViewCompat's API 16 helper.
package textview;

import android.widget.TextView;

/**
 * Stand-in for androidx.core TextViewCompat's API 16 helper: the platform TextView call.
 */
public final class TextViewLayout {
    private TextViewLayout() {
    }

    public static boolean includeFontPadding(TextView textView) {
        return textView.getIncludeFontPadding();
    }
}
