// Stand-in for the Google Mobile Ads debug-settings request.
package debug;

import android.content.Context;

import app.ads.DebugLogState;
import async.PendingResult;

/**
 * Stand-in for the Google Mobile Ads debug-settings request: with no ad server to ask, it answers
 * that debug logging stays off.
 */
public final class DebugSettingsRequest {
    public final Context context;

    public DebugSettingsRequest(Context context) {
        this.context = context;
    }

    public PendingResult execute() {
        synchronized (DebugLogState.lock) {
            DebugLogState.enabled = false;
        }
        return new PendingResult(Boolean.FALSE);
    }
}
