package binder;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Google Play services binder proxy base (zza): builds a request parcel and
 * sends it. There is no service here, so every call fails.
 */
public class BinderProxy {
    public Parcel obtainRequest() {
        return Parcel.obtain();
    }

    public Parcel transact(Parcel request, int code) throws RemoteException {
        request.recycle();
        throw new RemoteException("no service");
    }
}
