package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

/**
 * Stand-in for Play Billing's ProxyBillingActivityV2: l is its result receiver.
 */
public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver l;
}
