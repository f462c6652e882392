package signal;

import com.google.android.gms.internal.ads.xm;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Google Mobile Ads signal generator as its dead callbacks see it.
 */
public class SignalGenerator {
    public xm reporter;
    public final AtomicInteger initAttempts = new AtomicInteger();
    public final AtomicBoolean initialized = new AtomicBoolean();

    public void initializeWebView() {
    }
}
