package app.appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.appset.zze;

import client.ClientSettings;

import api.ConnectionCallbacks;

import api.OnConnectionFailedListener;

import internal.GmsClient;

import com.google.android.gms.common.Feature;

/**
 * Binder client for the App Set service; the descriptor returned below must match the one passed
 * to queryLocalInterface.
 */
public final class AppSetClient extends GmsClient {

    /**
     * AppSetClient constructor.
     *
     * @param context                    the context
     * @param looper                     The looper to use when connecting the service.
     * @param clientId                   the client id
     * @param clientSettings             The settings specific to this client.
     * @param listener                   Callback for successful connection.
     * @param connectionFailedListener   Listener for failed connection.
     */
    public AppSetClient(Context context, Looper looper, int clientId, ClientSettings clientSettings, ConnectionCallbacks listener, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, clientId, clientSettings, listener, connectionFailedListener);
    }

    @Override
    public final int getMinApkVersion() {
        // Fixed minimum service version handed to the base client.
        return 212800000;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        AppSetService service;
        if (iBinder == null) {
            service = null;
        } else {
            // A binder from the same process yields its local object; otherwise the binder is
            // wrapped in an AppSetService proxy. A null binder yields null.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
            service = localInterface instanceof AppSetService ? (AppSetService) localInterface : new AppSetService(iBinder);
        }
        return service;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zze.zzb;
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }
}
