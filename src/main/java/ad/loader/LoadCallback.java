/*
 * Callback told of a load failure with its ad error and a message.
 */
package ad.loader;

import errors.AdError;

public interface LoadCallback {
    void onFailure(AdError error, String message);
}
