package jp.tjkapp.adfurikunsdk.moviereward;

import mediation.EventListener;

/**
 * Stand-in for the Adfurikun AdMob custom-event interstitial adapter: its app id and the AdMob
 * custom-event listener.
 */
public class AdfurikunAdMobInterstitial {
    public String appId;
    public EventListener listener;
}
