// Stand-in for an internal class of the Google Mobile Ads SDK, under the name that the SDK code
// inlined in this project uses: only the members that code touches. Nothing constructs it here.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** The SDK's remote ad listener: F1 reports a close, S1 an open. */
public class Za {
    public void F1() throws RemoteException {
    }

    public void S1() throws RemoteException {
    }

    /** Reports a failed load with its error code. */
    public void e(int errorCode) throws RemoteException {
    }
}
