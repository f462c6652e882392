package com.google.android.gms.internal.ads;

import binder.BinderProxy;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (the ad cache service proxy); only the members the
 * project's dead gms fragments name.
 */
public class y6 extends BinderProxy {
}
