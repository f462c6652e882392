package internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionCallbacks;
import api.OnConnectionFailedListener;
import com.google.android.gms.common.Feature;
import client.ClientSettings;

/**
 * Stand-in for Google Play services GmsClient: the members a service client overrides.
 */
public abstract class GmsClient {
    /**
     * Every argument is ignored; GmsClient keeps the context, looper, settings and connection
     * listeners.
     */
    public GmsClient(Context context, Looper looper, int clientId, ClientSettings clientSettings, ConnectionCallbacks listener, OnConnectionFailedListener connectionFailedListener) {
    }

    public abstract int getMinApkVersion();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract IInterface createServiceInterface(IBinder iBinder);

    public abstract Feature[] getApiFeatures();

    public abstract boolean getUseDynamicLookup();
}
