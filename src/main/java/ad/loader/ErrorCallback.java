/*
 * Callback receiving an ad error together with a message string.
 */
package ad.loader;

import errors.AdError;

public interface ErrorCallback {
    void onError(AdError error, String message);
}
