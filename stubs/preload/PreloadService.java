package preload;

import com.google.android.gms.internal.ads.Fd;

import wrap.AdListener2;

/**
 * Stand-in for the Google Mobile Ads preload service; this one loads nothing.
 */
public class PreloadService {
    public void load(AdListener2 listener, Fd config, Object extra) {
    }
}
