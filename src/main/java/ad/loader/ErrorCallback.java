package ad.loader;

import common.AdError;

/**
 * Receives an error together with a message describing it.
 */
public interface ErrorCallback {
    void onError(AdError error, String message);
}
