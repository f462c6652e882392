// Stand-in for a Google Mobile Ads merged lambda; kind 17 (CommonUtils.logEventAsync) reports the
// named event with its values to the sink.
package B;

import android.util.Pair;

import com.google.android.gms.internal.ads.xm;

/**
 * Stand-in for a Google Mobile Ads merged lambda; kind 17 (CommonUtils.logEventAsync) reports the
 * named event with its values to the sink.
 */
public final class m_2 implements Runnable {
    public final xm sink;
    public final String name;
    public final Pair[] pairs;
    public final int kind;

    public m_2(xm sink, String name, Pair[] pairs, int kind) {
        this.sink = sink;
        this.name = name;
        this.pairs = pairs;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind falls to the default here and reports to the sink, not only 17.
        switch (kind) {
            case 17:
            default:
                sink.a(name, pairs);
                break;
        }
    }
}
