/*
 * Holds four nullable strings describing an app and gives them value semantics: instances are
 * equal when each field is equal or both null, and hashCode agrees with that equality.
 */
package ad.loader;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {
    /**
     * Fields are public and mutable, so an instance used as a hash key must not change while
     * stored.
     */
    public String packageName;
    public String appName;
    public String appVersionName;
    public String cachePath;

    @Override
    public String toString() {
        return new StringBuilder("AppInfo(packageName=").append(packageName).append(", appName=").append(appName).append(", appVersionName=").append(appVersionName).append(", cachePath=").append(cachePath).append(")").toString();
    }

    @Override
    public int hashCode() {
        int result = 0;
        // A null field adds 0; with all four fields null the hash is 0.
        result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (appVersionName != null ? appVersionName.hashCode() : 0);
        result = 31 * result + (cachePath != null ? cachePath.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppInfo)) return false;
        AppInfo that = (AppInfo) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to String.equals.
        return Intrinsics.areEqual(this.packageName, that.packageName) && Intrinsics.areEqual(this.appName, that.appName) && Intrinsics.areEqual(this.appVersionName, that.appVersionName) && Intrinsics.areEqual(this.cachePath, that.cachePath);
    }
}
