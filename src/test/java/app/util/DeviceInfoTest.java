/*
 * Runs under a ja-rJP locale and checks AppUtils's device facts: the three-letter country, a
 * carrier label looked up from the SIM operator code, and the app name from resources.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device and app facts that AppUtils gives the Cytazo event URLs (__COUNTRY__, __CARRIER_NAME__,
 * __APP_BUNDLE__) and CytazoCore's init: ISO3 country, carrier label from the SIM's MCC/MNC, app name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja-rJP")
public class DeviceInfoTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void countryCarrierAndAppNameFollowTheirTables() {
		assertEquals("JPN", AppUtils.getCountryCode3(app));

		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Three codes map to their labels; an unlisted code, 31026, is returned unchanged.
		String[][] carriers = {{"44010", "DOCOMO"}, {"44020", "SOFTBANK"}, {"44051", "KDDI"}, {"31026", "31026"}};
		for (String[] c : carriers) {
			// Each pass changes the shadowed SIM operator, so getCarrierName must read it afresh
			// on every call.
			shadowOf(tm).setSimOperator(c[0]);
			assertEquals(c[0], c[1], AppUtils.getCarrierName(app));
		}

		assertEquals(app.getString(selvevik.app.starVanisherS.R.string.app_name), AppUtils.getAppName(app));
	}
}
