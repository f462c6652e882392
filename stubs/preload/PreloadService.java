package preload;

import com.google.android.gms.internal.ads.Fd;

import wrap.PreloadListener;

/**
 * Stand-in for the Google Mobile Ads preload service; this one loads nothing.
 */
public class PreloadService {
    public void load(PreloadListener listener, Fd config, Object extra) {
    }
}
