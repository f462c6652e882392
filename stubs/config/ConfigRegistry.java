package config;

import com.google.android.gms.internal.ads.H7;

/**
 * Stand-in for the Google Mobile Ads flag registry: every flag reads as its default.
 */
public class ConfigRegistry {
    public static final ConfigRegistry instance = new ConfigRegistry();
    public final Flags flags = new Flags();

    public static class Flags {
        public Object get(H7 flag) {
            return flag.value;
        }
    }
}
