/*
 * Holds device details (two int codes, three nullable strings and the screen DisplayMetrics) with
 * value equality over all six fields and a matching hashCode; the fields are public and mutable.
 */
package ad.loader;

import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {
    public int deviceType;
    public int connectionType;
    public String country;
    public String language;
    public String carrier;
    public DisplayMetrics screenSize;

    @Override
    public String toString() {
        return "DeviceInfo(" + "deviceType=" + deviceType + ", connectionType=" + connectionType + ", country=" + country + ", language=" + language + ", carrier=" + carrier + ", screenSize=" + screenSize + ")";
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Expands to the usual 31*result+field chain starting from deviceType, with null fields
        // adding 0; e.g. deviceType 1, connectionType 2 and the rest null gives (31*1+2)*31^4 =
        // 30,476,193.
        result = 31 * (31 * (31 * (31 * (31 * deviceType + connectionType) + (country != null ? country.hashCode() : 0)) + (language != null ? language.hashCode() : 0)) + (carrier != null ? carrier.hashCode() : 0)) + (screenSize != null ? screenSize.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeviceInfo)) return false;
        DeviceInfo that = (DeviceInfo) other;
        // The int codes are compared first, and screenSize equality relies on
        // DisplayMetrics.equals.
        return this.deviceType == that.deviceType && this.connectionType == that.connectionType && Intrinsics.areEqual(this.country, that.country) && Intrinsics.areEqual(this.language, that.language) && Intrinsics.areEqual(this.carrier, that.carrier) && Intrinsics.areEqual(this.screenSize, that.screenSize);
    }
}
