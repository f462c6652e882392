// Stand-in for an internal class of the Google Play Billing library, under the name that the code
// kept in ads/core/BillingResult uses: only the members that code touches.
package com.google.android.gms.internal.play_billing;

import java.util.HashMap;

/** An immutable-map stand-in: response codes to their names. */
public class m_2 extends HashMap {
}
