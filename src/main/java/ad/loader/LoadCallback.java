package ad.loader;

import common.AdError;

/**
 * Receives a failure together with a message describing it.
 */
public interface LoadCallback {
    void onFailure(AdError error, String message);
}
