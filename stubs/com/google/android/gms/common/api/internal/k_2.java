// Stand-in for a Google Play services internal class (obfuscated name), named only by a dead
// constructor of ad.loader.DispatchTask; the project never builds one.
package com.google.android.gms.common.api.internal;

public abstract class k_2 {
}
