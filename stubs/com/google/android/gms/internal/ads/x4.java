// Stand-in for an internal class of the Google Mobile Ads SDK, under the name that the SDK code
// inlined in this project uses: only the members that code touches. Nothing constructs it here.
package com.google.android.gms.internal.ads;

/** The app's signal info. */
public class x4 {
    public boolean i0() {
        return false;
    }

    public String w0() {
        return "";
    }

    public boolean j0() {
        return false;
    }

    public Token u0() {
        return new Token();
    }

    public static class Token {
        public boolean C() {
            return false;
        }

        public long y() {
            return -2L;
        }
    }
}
