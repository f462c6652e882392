/*
 * Checks two logging paths through Robolectric's ShadowLog. AdNetworkUtils trace and debug calls
 * write all their arguments into one message. CommonUtils lines under the "cytazo" tag appear only
 * once the static AdSignalUtils switches allow them. tearDown turns both switches off, so later
 * tests start with logging off.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.adnetwork.utils.AdNetworkUtils;
import app.signal.AdSignalUtils;

/**
 * The logging the game and ad code rest on: the "adTrace"/"mydebug" trace lines of AdNetworkUtils,
 * and the "cytazo" lines of CommonUtils, which only the SDK's debug (and detail) switches let out.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceLogTest {
	@After
	public void tearDown() {
		AdSignalUtils.debugLogging = false;
		AdSignalUtils.traceLogging = false;
	}

	@Test
	public void traceJoinsItsValues() {
		AdNetworkUtils.adTraceLog("banner", 3, null);
		AdNetworkUtils.debugLog("video", true);
		// Each value, null included, is written with ", " after it, so the message ends in a
		// separator.
		assertEquals("banner, 3, null, ", ShadowLog.getLogsForTag("adTrace").get(0).msg);
		assertEquals("video, true, ", ShadowLog.getLogsForTag("mydebug").get(0).msg);
	}

	@Test
	public void cytazoLinesFollowTheDebugAndDetailSwitches() {
		CommonUtils.logError("e0");
		AdSignalUtils.debugLogging = true;
		CommonUtils.logError("e1");
		CommonUtils.logInfo("i1");
		CommonUtils.logVerbose("v1");
		AdSignalUtils.traceLogging = true;
		CommonUtils.logVerbose("v2");
		CommonUtils.logErrorDebug("d2");
		// Expected trace: e0 is dropped while debugLogging is off, and v1 is dropped while only
		// debugLogging is on. e1 and i1 pass on debugLogging alone, while v2 and d2 need
		// traceLogging as well.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("cytazo");
		String text = "";
		for (ShadowLog.LogItem item : logs) {
			text += item.msg + " ";
		}
		assertEquals("e1 i1 v2 d2 ", text);
	}
}
