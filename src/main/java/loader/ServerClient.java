/*
 * Sends the game's server requests and turns fetched ad catalogue lines into the activity's ad
 * list. A caller picks a callback name and calls post or request. post stores that name in
 * callbackName and hands the URL and params to a ServerRequestTask. When a reply or file comes
 * back, the handlers test the name with checkCallback to decide whether it concerns them.
 * callbackName is one shared field, so only the name of the latest post is kept. onTextLoaded
 * builds the new list apart and swaps it into GameActivity.adInfoList under that list's lock.
 */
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
public final class ServerClient {
    public final Object owner;
    /** The same GameActivity as owner (AlertAction's name for it). */
    public final Object host;
    public String callbackName;
    public String iconName;

    public ServerClient(GameActivity owner) {
        this.owner = owner;
        this.host = owner;
    }

    public final boolean checkCallback(String name) {
        // A null callbackName gives false; a null name throws NullPointerException.
        return name.equals(this.callbackName);
    }

    /**
     * Pairs the arguments as name, value, name, value...; a last name without a value is dropped.
     */
    public final HashMap<String, String> buildParams(String... pairs) {
        HashMap<String, String> params = new HashMap<>();
        // Stopping at i + 1 < length is what drops an unpaired last name: ("a", "1", "b") gives
        // {a=1}. A name given twice keeps its later value.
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
        // The name is set before the task is built and sent, so a reply can never be tested
        // against an older name.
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
    public static void onTextLoaded(ServerClient loader, ArrayList lines) {
        // Text fetched under any other callback returns here and leaves adInfoList untouched.
        if (!loader.checkCallback("initWithGetAdCSVData")) {
            return;
        }
        ArrayList<AdInfo> entries = new ArrayList<>();
        for (Object line : lines) {
            // The -1 limit keeps trailing empty fields. A line whose last texts are blank still
            // splits into 25 fields and is not counted as short.
            String[] fields = ((String) line).split(",", -1);
            // The header row is recognised by its first field being "name". Extra fields past the
            // 25th are ignored.
            if (fields.length < 25 || fields[0].equals("name")) {
                continue;
            }
            try {
                AdInfo info = new AdInfo();
                info.name = fields[0];
                info.marketId = fields[1];
                info.packageName = fields[2];
                info.weight = Integer.parseInt(fields[3].trim());
                info.enabled50 = Integer.parseInt(fields[4].trim());
                info.enabled250 = Integer.parseInt(fields[5].trim());
                info.enabledIcon = Integer.parseInt(fields[6].trim());
                // Only the exact text "1" after trimming counts as true; "true", "2" or an empty
                // field give false.
                info.checkBoot = fields[7].trim().equals("1");
                info.skipInstalled = fields[8].trim().equals("1");
                info.bannerImageCount = Integer.parseInt(fields[9].trim());
                info.largeImageCount = Integer.parseInt(fields[10].trim());
                info.rectImageCount = Integer.parseInt(fields[11].trim());
                info.ext50 = fields[12];
                info.size50 = Integer.parseInt(fields[13].trim());
                info.ext60 = fields[14];
                info.size60 = Integer.parseInt(fields[15].trim());
                info.extDefault = fields[16];
                info.sizeDefault = Integer.parseInt(fields[17].trim());
                info.countMax = Integer.parseInt(fields[18].trim());
                // Index 0 holds the Japanese title and lines, index 1 the English ones, in the
                // column order of the catalogue.
                info.texts = new String[][] {{fields[19], fields[20], fields[21]}, {fields[22], fields[23], fields[24]}};
                entries.add(info);
            } catch (NumberFormatException e) {
                // a malformed entry is left out
            }
        }
        // A catalogue with only a header, or with every line rejected, still runs the swap and
        // leaves adInfoList empty.
        ArrayList layoutList = ((GameActivity) loader.owner).adInfoList;
        // Clearing and refilling under the list's own lock means a reader that synchronizes on the
        // same list sees either the old entries or the new ones, never a half-filled list.
        synchronized (layoutList) {
            layoutList.clear();
            layoutList.addAll(entries);
        }
    }

    /**
     * Called on IconLoadTask's thread with a fetched image. The image itself is the result that
     * IconLoadTask.onPostExecute builds the title icon views from; null means the fetch failed.
     */
    public static Object onImageLoaded(ServerClient loader, Drawable image) {
        return image;
    }
}
