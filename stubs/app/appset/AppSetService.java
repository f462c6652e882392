package app.appset;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Play services app set service proxy (IAppSetService).
 */
public class AppSetService implements IInterface {
    private final IBinder binder;

    public AppSetService(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
