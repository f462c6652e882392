// Stand-in for Google Play services PlatformVersion.
package platform;

import android.os.Build;

/**
 * Stand-in for Google Play services PlatformVersion: the platform level checks.
 */
public final class PlatformVersion {
    private PlatformVersion() {
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
