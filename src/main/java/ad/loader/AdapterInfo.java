/*
 * Describes one ad network adapter by its network id, setting at construction the class name to
 * look for and the permissions it needs. The id chooses one case of a string switch. The
 * adapterMissing, activityMissing and permissionMissing flags are never assigned here, so other
 * code must set them.
 */
package ad.loader;

import java.util.ArrayList;

import app.adnetwork.utils.AdNetworkUtils;

public final class AdapterInfo {
    public final String networkId;
    public final String name;
    /**
     * className stays the empty string when the id matches no case.
     */
    public String className;
    /**
     * These three flags start false and nothing in this class changes them.
     */
    public boolean adapterMissing;
    public boolean activityMissing;
    public boolean permissionMissing;
    public final ArrayList<String> sdkClasses;
    public final ArrayList<String> permissions;
    public final ArrayList<String> activities;

    public AdapterInfo(String networkId, String name) {
        this.networkId = networkId;
        this.name = name;
        this.className = "";
        // The constructor never fills sdkClasses or activities.
        this.sdkClasses = new ArrayList<>();
        // Filled only by the switch below, through AdNetworkUtils.addRequiredPermissions or, for
        // one id, with two explicit entries.
        this.permissions = new ArrayList<>();
        this.activities = new ArrayList<>();
        String id = this.networkId;

        // A string switch compares with equals, and a null networkId throws NullPointerException
        // here. An id with no case falls to default, leaving className empty and permissions
        // empty.
        switch (id) {
            case "6000":
                this.className = "com.applovin.sdk.AppLovinSdk";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            case "6001":
                this.className = "com.unity3d.ads.UnityAds";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            case "6002":
                this.className = "com.adcolony.sdk.AdColony";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            case "6004":
                this.className = "jp.maio.sdk.android.MaioAds";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            case "6005":
                this.className = "com.tapjoy.Tapjoy";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            // The only case that does not call the helper: new AdapterInfo("6006", n) ends with
            // permissions holding exactly INTERNET, then ACCESS_NETWORK_STATE.
            case "6006":
                this.className = "com.vungle.warren.Vungle";
                this.permissions.add("android.permission.INTERNET");
                this.permissions.add("android.permission.ACCESS_NETWORK_STATE");
                break;
            case "6008":
                this.className = "com.five_corp.ad.FiveAd";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            case "6009":
                this.className = "net.nend.android.NendAdVideo";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            case "6010":
                this.className = "com.amoad.AMoAdInterstitialVideo";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            case "6016":
                this.className = "com.facebook.ads.AdSettings";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            case "6017":
                this.className = "com.bytedance.sdk.openadsdk.TTAdSdk";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            // Ids 6998 and 6999 give identical results: the same class name and the same helper
            // call.
            case "6998":
                this.className = "com.glossomads.sdk.GlossomAds";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            case "6999":
                this.className = "com.glossomads.sdk.GlossomAds";
                AdNetworkUtils.addRequiredPermissions(this.permissions);
                break;
            default:
                break;
        }
    }
}
