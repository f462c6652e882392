/*
 * Receives an AdError together with a name string on failure.
 */
package ad.loader;

import errors.AdError;

public interface FailureCallback {
    void onFailure(AdError error, String name);
}
