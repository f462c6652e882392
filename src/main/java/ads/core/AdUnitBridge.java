package ads.core;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.webkit.WebView;

import com.tapjoy.TJWebViewActivity;

import app.signal.AdSignalUtils;
import bridge.JsBridgeBase;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Adapts an AdUnit (type 0) or a TJWebViewActivity (any other type) to JsBridgeBase. The target is
 * cast according to type.
 */
public final class AdUnitBridge extends JsBridgeBase {
	public final int type;
	public final Object target;

	public AdUnitBridge(Object target, int type) {
		super();
		this.type = type;
		this.target = target;
	}

	@Override
	public Map getVolumeArgs() {
		// Only type 0 builds its own volume map. Every other type defers to JsBridgeBase.
		switch (type) {
		case 0: {
			// The ENGLISH locale keeps a dot as the decimal separator, so "%.2f" gives "0.50"
			// rather than "0,50".
			Locale locale = Locale.ENGLISH;
			AdUnit adUnit = (AdUnit)target;
			// The music stream's level as a share of its maximum, e.g. 5 of 15 gives "0.33".
			AudioManager audio = (AudioManager)adUnit.webView.getContext().getSystemService(Context.AUDIO_SERVICE);
			float volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			String currentVolume = String.format(locale, "%.2f", new Object[]{Float.valueOf(volume / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC))});
			boolean isMuted = adUnit.isMuted;
			StringBuilder sb = new StringBuilder();
			sb.append("getVolumeArgs: volume=");
			sb.append(currentVolume);
			sb.append("; isMuted=");
			sb.append(isMuted);
			AdSignalUtils.logMessage("TJAdUnit", sb.toString(), Log.DEBUG);
			HashMap hashMap = new HashMap();
			hashMap.put("currentVolume", currentVolume);
			hashMap.put("isMuted", Boolean.valueOf(isMuted));
			return hashMap;
		}
		default:
			return super.getVolumeArgs();
		}
	}

	@Override
	public final WebView getWebView() {
		// Any non-zero type must wrap a TJWebViewActivity, or this cast throws ClassCastException.
		switch (type) {
		case 0:
			return ((AdUnit)target).webView;
		default:
			return ((TJWebViewActivity)target).h;
		}
	}
}
