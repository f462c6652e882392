// Stand-in for an internal class of the Google Mobile Ads SDK, under the name that the SDK code
// inlined in this project uses: only the members that code touches. Nothing constructs it here.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/** Collects the app's signals for ad requests. */
public class m5 {
    public Context a;
    public ExecutorService b;
    public x4 j;
    public Future k;
    public boolean o;
}
