// Stand-in for an internal class of the Google Mobile Ads SDK, under the name that the SDK code
// inlined in this project uses: only the members that code touches. Nothing constructs it here.
package com.google.android.gms.internal.ads;

/** A media player: its renderers and its analytics collector. */
public class XG {
    public Renderer[] a;
    public FH v;

    public static class Renderer {
        public Format a;
    }

    public static class Format {
        public int b;
    }
}
