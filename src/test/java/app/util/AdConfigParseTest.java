/*
 * Feeds reply strings straight into AdNetworkUtils.parseConfig and checks the returned
 * AdLoadSession, the crash URL stored in preferences, and the test-device state held in static
 * fields. Preferences are pointed at a private file before each test, and every static the parser
 * touches is reset afterwards so one test cannot leak into the next. The last argument decides
 * whether test devices and test networks are taken from settings.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import ad.loader.EventSetting;
import ad.loader.AdInfoConfig;
import ad.loader.AdInfoDetail;
import ad.loader.AdLoadSession;
import ad.loader.TestModeSettings;
import ad.loader.CytazoCore;
import app.adnetwork.utils.AdNetworkUtils;

/**
 * The ad delivery info (GetInfo reply) read into an AdLoadSession by AdNetworkUtils.parseConfig, with
 * its "config" (CommonUtils.parseConfig), "events" (MiscUtils.parseEventConfig) and "settings"
 * (AdSignalUtils.parseAdInfoJson) parts.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigParseTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// parseConfig stores the crash event URL through CytazoCore.sharedPrefs, so it must point
		// at a real preferences object before any call.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("cytazo_test", Context.MODE_PRIVATE);
		CytazoCore.sharedPrefs = prefs;
	}

	@After
	public void tearDown() {
		// Statics outlive a test; clearing them keeps this test's idfa and test lists out of the
		// next one.
		CytazoCore.sharedPrefs = null;
		CytazoCore.idfa = null;
		TestModeSettings.testDeviceHashes.clear();
		TestModeSettings.testAdNetworkKeys.clear();
	}

	@Test
	public void fullReplyFillsTheSession() {
		AdLoadSession s = AdNetworkUtils.parseConfig("app1", "{\"next_load_interval\":120,\"banner_kind\":12,"
				+ "\"bg_color\":\"000000\",\"delivery_weight_mode\":2,\"cycle_time\":45,\"ta_off\":1,"
				+ "\"server_time\":1700000000,\"rotation_interval\":90,"
				+ "\"config\":{\"adnw\":{\"load_mode\":1,\"init_interval\":1.5,\"adnw_timeout\":5},"
				+ "\"request\":{\"next_load_interval\":600},\"viewability_definitions\":{\"pixel_rate\":70}},"
				+ "\"events\":[{\"type\":\"crash\",\"url\":\"http://e.example/crash\",\"is_valid\":1},"
				+ "{\"type\":\"3\",\"url\":\"http://e.example/load\",\"is_valid\":1,\"param\":{\"interval\":10}}],"
				+ "\"settings\":{\"adnetworks\":[{\"adnetwork_key\":\"6016\",\"user_ad_id\":\"u1\",\"weight\":{\"ja\":3,\"en\":1}},"
				+ "{\"adnetwork_key\":\"6000\",\"weight\":{\"ja\":5}}]}}", false);
		assertEquals(120, s.nextLoadInterval);
		assertEquals(12, s.bannerKind);
		assertEquals("000000", s.bgColor);
		assertEquals(2, s.deliveryWeightMode);
		assertEquals(45L, s.cycleTime);
		assertTrue(s.taOff);
		assertEquals(1700000000L, s.serverTime);
		assertEquals(90, s.rotationInterval);

		AdInfoConfig c = s.config;
		assertEquals(1, c.loadMode);
		assertEquals("seconds become ms", 1500L, c.initInterval);
		assertEquals(5, c.adnwTimeout);
		assertEquals(600, c.nextLoadInterval);
		assertEquals(70, c.vimpPixelRate);

		// The type 3 entry is keyed by its type string, and its param's interval is copied onto
		// the EventSetting.
		EventSetting load = (EventSetting) s.events.get("3");
		assertEquals("http://e.example/load", load.url);
		assertEquals(1, load.isValid);
		assertEquals(10, load.interval);
		// The crash entry's url is stored under CRASH_LOG_EVENT_URL.
		assertEquals("http://e.example/crash", prefs.getString("CRASH_LOG_EVENT_URL", null));

		assertEquals(2, s.adInfoList.size());
		AdInfoDetail first = (AdInfoDetail) s.adInfoList.get(0);
		assertEquals("6016", first.key);
		assertEquals("u1", first.userAdId);
		assertEquals("6000", ((AdInfoDetail) s.adInfoList.get(1)).key);
		// Weights are summed per language over all networks: ja is 3 + 5 = 8, and en is only the
		// first network's 1.
		assertEquals(8, s.weightCounts.get("ja"));
		assertEquals(1, s.weightCounts.get("en"));
	}

	@Test
	public void outOfRangeValuesKeepTheDefaultsAndLoadModeTwoSetsTheInterval() {
		AdLoadSession s = AdNetworkUtils.parseConfig("app1", "{\"next_load_interval\":30,\"delivery_weight_mode\":5,"
				+ "\"config\":{\"adnw\":{\"load_mode\":3,\"init_interval\":-1,\"pre_init_num\":0}}}", false);
		assertEquals("below 60 is ignored", 3600, s.nextLoadInterval);
		// A delivery_weight_mode of 5 and a load_mode of 3 both fall back to 1, an init_interval
		// of -1 leaves 4000 ms, and a pre_init_num of 0 leaves 2.
		assertEquals(1, s.deliveryWeightMode);
		assertEquals(1, s.config.loadMode);
		assertEquals(4000L, s.config.initInterval);
		assertEquals(2, s.config.preInitNum);

		s = AdNetworkUtils.parseConfig("app1", "{\"config\":{\"adnw\":{\"load_mode\":2},\"request\":{\"next_load_interval\":900}},"
				+ "\"next_load_interval\":120}", false);
		// The top-level 120 is in range but still gives way to request.next_load_interval 900.
		assertEquals("load mode 2 takes the config's interval", 900, s.nextLoadInterval);
	}

	@Test
	public void testDevicesAndOrderAreTakenOnlyWithTheSettingsFlag() throws Exception {
		// The listed hash is the upper-case hex SHA-256 of the idfa followed by
		// TestModeSettings.apiKey.
		String hash = sha256Upper("idfa-1" + TestModeSettings.apiKey);
		String reply = "{\"settings\":{\"adnetworks\":[],\"test_devices\":[\"" + hash + "\"],\"test_adnetworks\":[\"6016\"]}}";
		CytazoCore.idfa = "idfa-1";

		// With false the test lists are ignored, so the device is not a test device and network
		// 6000 stays enabled.
		AdNetworkUtils.parseConfig("app1", reply, false);
		assertFalse(CytazoCore.isTestDevice());
		assertTrue(CytazoCore.INSTANCE.isAdNetworkEnabled("app1", "6000"));

		// With true the hash matches, so the device becomes a test device and only the listed 6016
		// is enabled.
		AdNetworkUtils.parseConfig("app1", reply, true);
		assertTrue(CytazoCore.isTestDevice());
		assertTrue(CytazoCore.INSTANCE.isAdNetworkEnabled("app1", "6016"));
		assertFalse(CytazoCore.INSTANCE.isAdNetworkEnabled("app1", "6000"));
	}

	@Test
	public void badRepliesGiveNullAndBadPartsAreDropped() {
		// A blank reply and truncated JSON both give null rather than a session.
		assertNull(AdNetworkUtils.parseConfig("app1", "  ", true));
		assertNull(AdNetworkUtils.parseConfig("app1", "{\"banner_kind\":", true));

		prefs.edit().putString("CRASH_LOG_EVENT_URL", "http://e.example/old").commit();
		// Here events and settings arrive as strings holding cut-off JSON; both parts come out
		// empty while banner_kind from the same reply still applies.
		AdLoadSession s = AdNetworkUtils.parseConfig("app1",
				"{\"events\":\"[{\\\"type\\\":\\\"3\\\"},{\",\"settings\":\"{\\\"adnetworks\\\":[{\",\"banner_kind\":7}", true);
		assertEquals(7, s.bannerKind);
		assertTrue(s.events.isEmpty());
		assertTrue(s.adInfoList.isEmpty());
		assertEquals("a bad events list keeps the stored url", "http://e.example/old", prefs.getString("CRASH_LOG_EVENT_URL", null));

		AdNetworkUtils.parseConfig("app1", "{\"events\":[{\"type\":\"crash\",\"url\":\"http://e.example/c\",\"is_valid\":0}]}", true);
		assertEquals("an invalid crash entry clears the url", "", prefs.getString("CRASH_LOG_EVENT_URL", null));
	}

	/**
	 * Upper-case hex of the SHA-256 digest of the string's UTF-8 bytes, two digits per byte.
	 */
	private static String sha256Upper(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}
}
