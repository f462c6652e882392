package loader;

import android.graphics.drawable.Drawable;

import ads.AdInfo;
import ads.GameActivity;
import ads.ServerRequestTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game's network helper. Each request carries the name of the callback that handles its
 * reply: ServerRequestTask (server replies) and IconLoadTask (fetched files) test it with
 * checkCallback to pick their branch.
 */
public final class AdLoader {
    public final Object owner;
    /** The same GameActivity as owner (AlertAction's name for it). */
    public final Object host;
    public String callbackName;
    public String iconName;

    public AdLoader(GameActivity owner) {
        this.owner = owner;
        this.host = owner;
    }

    public final boolean checkCallback(String name) {
        return name.equals(this.callbackName);
    }

    /**
     * Pairs the arguments as name, value, name, value...; a last name without a value is dropped.
     */
    public final HashMap<String, String> buildParams(String... pairs) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /**
     * POSTs the common fields and params to url. The reply goes to ServerRequestTask, which
     * handles it under callback. The caller's params are put last, so they win over the common
     * fields of the same name.
     */
    public final void post(String callback, String url, HashMap<String, String> params) {
        this.callbackName = callback;
        ServerRequestTask task = new ServerRequestTask(this, url);
        task.init((GameActivity) this.owner);
        task.params.putAll(params);
        task.send();
    }

    public final void request(String callback, String url) {
        post(callback, url, new HashMap<String, String>());
    }

    /**
     * Asks the game server for its shared values (latest version, notice text, feature switches),
     * which ServerRequestTask applies under "initWithGetOtherValue".
     */
    public final void load() {
        request("initWithGetOtherValue", "newApp/getOtherValue.php");
    }

    /**
     * Called on IconLoadTask's thread with the lines of a fetched text file. For the self-ad
     * catalogue (adData_a.csv) each line after the header is one comma-separated entry:
     * name, marketId, packageName, weight, enabled50, enabled250, enabledIcon, checkBoot,
     * skipInstalled, bannerImageCount, largeImageCount, rectImageCount, ext50, size50, ext60,
     * size60, extDefault, sizeDefault, countMax, then title, line 1 and line 2 in Japanese and in
     * English. The entries replace GameActivity.adInfoList; a short or malformed line is skipped.
     */
    public static void onTextLoaded(AdLoader loader, ArrayList lines) {
        if (!loader.checkCallback("initWithGetAdCSVData")) {
            return;
        }
        ArrayList<AdInfo> entries = new ArrayList<>();
        for (Object line : lines) {
            String[] c = ((String) line).split(",", -1);
            if (c.length < 25 || c[0].equals("name")) {
                continue;
            }
            try {
                AdInfo info = new AdInfo();
                info.name = c[0];
                info.marketId = c[1];
                info.packageName = c[2];
                info.weight = Integer.parseInt(c[3].trim());
                info.enabled50 = Integer.parseInt(c[4].trim());
                info.enabled250 = Integer.parseInt(c[5].trim());
                info.enabledIcon = Integer.parseInt(c[6].trim());
                info.checkBoot = c[7].trim().equals("1");
                info.skipInstalled = c[8].trim().equals("1");
                info.bannerImageCount = Integer.parseInt(c[9].trim());
                info.largeImageCount = Integer.parseInt(c[10].trim());
                info.rectImageCount = Integer.parseInt(c[11].trim());
                info.ext50 = c[12];
                info.size50 = Integer.parseInt(c[13].trim());
                info.ext60 = c[14];
                info.size60 = Integer.parseInt(c[15].trim());
                info.extDefault = c[16];
                info.sizeDefault = Integer.parseInt(c[17].trim());
                info.countMax = Integer.parseInt(c[18].trim());
                info.texts = new String[][] {{c[19], c[20], c[21]}, {c[22], c[23], c[24]}};
                entries.add(info);
            } catch (NumberFormatException e) {
                // a malformed entry is left out
            }
        }
        ArrayList layoutList = ((GameActivity) loader.owner).adInfoList;
        synchronized (layoutList) {
            layoutList.clear();
            layoutList.addAll(entries);
        }
    }

    /**
     * Called on IconLoadTask's thread with a fetched image. The image itself is the result that
     * IconLoadTask.onPostExecute builds the title icon views from; null means the fetch failed.
     */
    public static Object onImageLoaded(AdLoader loader, Drawable image) {
        return image;
    }
}
