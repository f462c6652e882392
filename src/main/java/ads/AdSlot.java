/*
 * Holds one ad slot's state and decides whether a cached ad configuration can be used or a fresh
 * fetch is needed. getCachedAd reads and parses the stored info for appId, checks its reload time
 * and ad type, and keeps the accepted session in adData. Otherwise it calls startLoading, which
 * keeps at most one unforced GetInfoThread running. On a type mismatch, checkAdType destroys the
 * app's registered AdController, logs, and may broadcast the details.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import app.adnetwork.utils.AdNetworkUtils;
import cache.GetInfoCache;
import app.util.CommonUtils;
import app.line.ShareManager;
import ad.loader.AdController;
import ad.loader.AdLoadSession;
import ad.loader.CytazoCore;
import ad.loader.EventBroadcaster;
import loader.GetInfoThread;
import kotlin.jvm.internal.Intrinsics;
import app.signal.AdSignalUtils;

public final class AdSlot
{
	public Object loaderCache;

	public Object adData;

	public Object appId;

	public boolean loadFailed;

	public int adType;

	public String adLabel;

	public final Serializable bounds;

	public Object worker;

	public AdSlot(GameActivity host) {
		loaderCache = null;
		this.adData = null;
		this.appId = null;
		this.loadFailed = false;
		this.adType = 0;
		this.adLabel = "";
		new ArrayList<>();
		this.bounds = new float[4];
		this.worker = host;
		// The stored cycle count is overridden with 0 whenever randomBelow(3) returns 0.
		this.adType = host.storage.getPrefInt("TitleUpperView", 0, "adSycleCount");
		host.storage.getClass();
		if (ShareManager.randomBelow(3) == 0) {
			this.adType = 0;
		}
	}

	public AdSlot(String appId, int adType, String label, String bounds) {
		this.appId = appId;
		this.adType = adType;
		this.bounds = bounds;
		this.adLabel = "";
		// A null label is stored as the empty string, so this constructor never leaves adLabel
		// null.
		if (label == null) {
			label = "";
		}
		this.adLabel = label;
	}

	/**
	 * Synchronized so two callers cannot both see no live worker and start two threads. force
	 * skips the liveness check and starts another thread regardless.
	 */
	public synchronized void startLoading(final boolean force) {
		if (!force) {
			final Thread worker = (GetInfoThread) this.worker;
			if (worker != null && worker.isAlive()) {
				return;
			}
		}
		CytazoCore.loadIdfa();
		final Thread worker = new GetInfoThread(this);
		worker.start();
		this.worker = worker;
	}

	public boolean checkAdType(int adType) {
		// -1 on either side matches any type; otherwise the names of the two types are compared.
		if (this.adType == -1 || adType == -1 || CytazoCore.adTypeName(adType) == CytazoCore.adTypeName(this.adType)) {
			return true;
		}
		final String appId = (String) this.appId;
		Intrinsics.checkNotNullParameter(appId, "appId");
		// On a mismatch, the controller registered for this appId is removed and destroyed before
		// any logging.
		final AdController adController = CytazoCore.adInstances.remove(appId);
		if (adController != null) {
			adController.destroy();
		}
		final String message = "It is different from the ad type that is declared.(correct ad type is " + CytazoCore.adTypeName(adType) + ")";
		if (AdSignalUtils.debugLogging) {
			Log.w("cytazo", "[ADF][SEVERE] " + ((message == null) ? "" : message));
		}
		CommonUtils.logError("*******************************************************");
		CommonUtils.logError("It is different from the adType that is declared.");
		CommonUtils.logError("Please make sure AppID is not wrongg.");
		CommonUtils.logError("広告枠の種類が申告されているものと違うようです。");
		CommonUtils.logError("広告枠IDが間違っていないか確認してください。");
		CommonUtils.logError("アプリの広告枠の種類: ".concat(CytazoCore.adTypeName(this.adType)));
		CommonUtils.logError("申請中の広告枠の種類: ".concat(CytazoCore.adTypeName(adType)));
		CommonUtils.logError("*******************************************************");
		// The broadcast is optional, and every path from here returns false, including any
		// exception while building or sending it.
		if (!EventBroadcaster.eventNotificationEnabled) {
			return false;
		}
		final Activity activity = CytazoCore.activityRef.get();
		if (activity == null) {
			return false;
		}
		try {
			final Intent intent = new Intent("jp.tjkapp.adfurikunsdk.moviereward.CYTAZO_EVENT_NOTIFICATION");
			final Context applicationContext = activity.getApplicationContext();
			Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
			intent.setPackage(applicationContext.getPackageName());
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("app_id", appId);
			jsonObject.put("use_ad_type", this.adType);
			jsonObject.put("get_info_ad_type", adType);
			intent.putExtra("cytazo_validate_appid_error", jsonObject.toString());
			activity.sendBroadcast(intent);
			return false;
		} catch (Exception ex) {
			return false;
		}
	}

	public AdLoadSession getCachedAd(final int settings) {
		com.applovin.impl.mediation.v_2.o(settings, "settings");
		final boolean debug = CommonUtils.debug;
		// In debug mode, or when settings is 1, no cache is used: a non-forced load is started and
		// null is returned.
		if (debug || 1 == settings) {
			this.startLoading(false);
			return null;
		}
		if (this.adData == null) {
			final String appId = (String) this.appId;
			final AdLoadSession session = AdNetworkUtils.parseConfig(appId, GetInfoCache.decodeInfo(GetInfoCache.readInfo(appId)), true);
			if (session == null) {
				this.startLoading(false);
				return null;
			}
			Intrinsics.checkNotNullParameter(appId, "appId");
			final SharedPreferences sharedPrefs = CytazoCore.sharedPrefs;
			// the next load is due once the stored last time plus the stored session's interval has passed
			session.nextRequestTime = ((sharedPrefs != null) ? sharedPrefs.getLong("ad_last_time_".concat(appId), 0L) : 0L) + (long)session.nextLoadInterval * 1000L;
			// Example: a stored last time of 1,000,000 ms and an interval of 60 give 1,060,000;
			// from then on the cache is stale and a fetch starts. With no SharedPreferences the
			// last time is 0, so the sum lies in the past and a fetch always starts.
			if (new Date().getTime() >= session.nextRequestTime) {
				this.startLoading(false);
				return null;
			}
			if (!this.checkAdType(session.bannerKind)) {
				// loadFailed marks the type mismatch. adData stays null, so the next call repeats
				// the whole check.
				this.loadFailed = true;
				return null;
			}
			this.adData = session;
		}
		// Once adData is set it is returned as is, without rechecking its reload time.
		return (AdLoadSession)this.adData;
	}
}
