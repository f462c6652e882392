package jp.tjkapp.adfurikunsdk.moviereward;

import mediation.EventListener;

/**
 * Stand-in for the Adfurikun AdMob custom-event interstitial adapter: a_5 is its app id, c the
 * AdMob custom-event listener.
 */
public class AdfurikunAdMobInterstitial {
    public String a_5;
    public EventListener c;
}
