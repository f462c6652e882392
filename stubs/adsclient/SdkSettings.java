// Stand-in for the Google Mobile Ads client flag settings.
package adsclient;

import com.google.android.gms.internal.ads.H7;

/**
 * Stand-in for the Google Mobile Ads client flag settings: flags.get(flag) gives the flag's
 * default value.
 */
public final class SdkSettings {
    public static final SdkSettings instance = new SdkSettings();
    public final Flags flags = new Flags();

    /** Flag values. */
    public static final class Flags {
        public Object get(H7 flag) {
            return flag.value;
        }
    }
}
