// Stand-in for the advertising-id fetch of the Google Play services ads identifier
// (AdvertisingIdClient): this project has no id service, so the fetch always reports "no id".
package advertising;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import ad.loader.AdEventDispatcher;

/**
 * Fetches the advertising id off the main thread and reports it to AdEventDispatcher.setDeviceId.
 * Here no id is available: it reports an empty id with ad tracking not limited, and records the
 * fetch time, leaving the stored id as it was.
 */
public class IdfaFetchTask extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final long fetchTime;

    public IdfaFetchTask(Context context, long fetchTime) {
        this.context = context;
        this.fetchTime = fetchTime;
    }

    @Override
    protected String doInBackground(Void... params) {
        return "";
    }

    @Override
    protected void onPostExecute(String id) {
        SharedPreferences prefs = context.getSharedPreferences("GlossomAdsLibrary", Context.MODE_PRIVATE);
        prefs.edit().putLong("idfa_time", fetchTime).putBoolean("idfa_limit", false).apply();
        AdEventDispatcher.setDeviceId(id, false);
    }
}
