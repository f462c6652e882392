// Stand-in for two R8 outline helpers that the shrunk library left under this name (not AppLovin
// API). y stood for a call on an ad-network worker object that R8 stripped, because no worker class
// is ever built; o is the null check of an unboxed enum parameter, whose 0 means null.
package com.applovin.impl.mediation;

public final class v_2 {
    private v_2() {
    }

    /**
     * The stripped call on a worker: nothing is left to run, and null is accepted.
     */
    public static void y(Object worker) {
    }

    public static void o(int value, String name) {
        if (value == 0) {
            throw new NullPointerException(name);
        }
    }
}
