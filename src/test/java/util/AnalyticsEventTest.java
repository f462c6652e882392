/*
 * Checks that MiscUtils.logAnalyticsEvent reaches whatever AnalyticsLogger AppComponents has
 * registered. A lambda that records the origin, name and bundle is registered, and the event is
 * logged from an Intent carrying a message id and a sender. The recorded values are then compared.
 */
package util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsLogger;
import core.AppComponents;

/** MiscUtils.logAnalyticsEvent: a notification's analytics event handed to the analytics logger. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventTest {
	@Test
	public void theEventAndItsBundleReachTheLogger() {
		List<String> names = new ArrayList<>();
		List<Bundle> bundles = new ArrayList<>();
		AnalyticsLogger logger = (origin, name, params) -> {
			names.add(origin + "/" + name);
			bundles.add(params);
		};
		// Registered in the shared singleton under the interface class, which is the key the
		// lookup is expected to use.
		AppComponents.getInstance().components.registered.put(AnalyticsLogger.class, logger);
		try {
			MiscUtils.logAnalyticsEvent(new Intent().putExtra("google.c.a.c_id", "c1").putExtra("from", "/topics/news"), "_nr");
		} finally {
			// Done in finally so the logger does not stay registered for later tests if the call
			// throws. clear drops every registered entry, not only this one.
			AppComponents.getInstance().components.registered.clear();
		}
		// Exactly one call is made, with origin fcm and the event name passed through unchanged.
		assertEquals(List.of("fcm/_nr"), names);
		assertEquals("c1", bundles.get(0).getString("_nmid"));
		assertEquals("/topics/news", bundles.get(0).getString("_nt"));
		// _nmc comes out as "data" even though the intent sets no such extra.
		assertEquals("data", bundles.get(0).getString("_nmc"));
	}
}
