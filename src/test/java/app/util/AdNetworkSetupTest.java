/*
 * Checks two setup helpers with no network adapter classes loadable. checkAdNetwork sets an
 * AdapterInfo's missing adapter, activity and permission flags from the given permission and
 * activity lists. Creating a worker for a key whose class cannot be loaded must log an error
 * instead of throwing. Debug logging is switched on for the logging test and off again after each
 * test.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

import ad.loader.AdapterInfo;
import app.adnetwork.utils.AdNetworkUtils;
import app.signal.AdSignalUtils;
import util.MiscUtils;

/**
 * The ad network setup helpers of the Cytazo loader: CytazoCore.init's integration check
 * (AdNetworkUtils.checkAdNetwork) and the workers' creation by class name, which ad/loader calls for
 * every delivered network key.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkSetupTest {
	/**
	 * The two permissions passed for a network that should need nothing more; with both given,
	 * permissionMissing stays false.
	 */
	private static final String INTERNET = "android.permission.INTERNET";
	private static final String NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";

	@After
	public void tearDown() {
		AdSignalUtils.debugLogging = false;
	}

	@Test
	public void checkFlagsAMissingAdapterActivityOrPermission() {
		AdapterInfo present = new AdapterInfo("6000", "1.0");
		// For key 6000, with both permissions and no activities listed, no flag is set.
		AdNetworkUtils.checkAdNetwork(new ArrayList<>(Arrays.asList(INTERNET, NETWORK_STATE)), present, new ArrayList<>());
		assertFalse(present.adapterMissing);
		assertFalse(present.activityMissing);
		assertFalse(present.permissionMissing);

		AdapterInfo missing = new AdapterInfo("6001", "1.0");
		missing.activities.add("com.unity3d.ads.AdUnitActivity");
		AdNetworkUtils.checkAdNetwork(new ArrayList<>(Arrays.asList(INTERNET)), missing, new ArrayList<>(Arrays.asList("other.Activity")));
		assertTrue("adapter class missing", missing.adapterMissing);
		assertTrue("activity not declared", missing.activityMissing);
		assertTrue("permission not requested", missing.permissionMissing);

		// A key the checker does not handle leaves every flag as it was: the preset
		// permissionMissing stays true and adapterMissing stays false.
		AdapterInfo unknown = new AdapterInfo("5999", "1.0");
		unknown.permissionMissing = true;
		AdNetworkUtils.checkAdNetwork(new ArrayList<>(), unknown, new ArrayList<>());
		assertTrue("an unknown key is not checked", unknown.permissionMissing);
		assertFalse(unknown.adapterMissing);
	}

	@Test
	public void aMissingWorkerClassIsCaughtAndLogged() {
		AdSignalUtils.debugLogging = true;
		// Ad type 12 and the banner, rectangle and native creators log createWorker failed with
		// the key; ad type 5 with 6002 logs a type error instead, and the native creator logs
		// under its own tag.
		AppUtils.createAdNetworkWorker(12, "6001");
		AppUtils.createBannerWorker("8001");
		AppUtils.createRectangleWorker("6016");
		AppUtils.createAdNetworkWorker(5, "6002");
		MiscUtils.createNativeWorker("6003");
		String log = "";
		// Log items are joined as tag:message lines, so each expectation matches one whole line
		// ending in a newline.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			log += item.tag + ":" + item.msg + "\n";
		}
		assertTrue(log, log.contains("cytazo:createWorker failed. 6001\n"));
		assertTrue(log, log.contains("cytazo:createWorker failed. 8001\n"));
		assertTrue(log, log.contains("cytazo:createWorker failed. 6016\n"));
		assertTrue(log, log.contains("cytazo:Setting AdNetwork Type Error AdNetworkKey=6002, adType=5\n"));
		assertTrue(log, log.contains("adsdk:createWorker failed. 6003\n"));
	}
}
