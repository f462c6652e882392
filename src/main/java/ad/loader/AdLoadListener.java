/*
 * Callback for a load, which ends either with an error message or with a session.
 */
package ad.loader;

public interface AdLoadListener {
    void onError(String str);

    void onSuccess(AdLoadSession adLoadSession);
}
