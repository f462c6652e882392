/*
 * Builds and sends one asynchronous form POST: the constructor resolves the URL, init records the
 * game and adds common fields, and send encodes every entry of params and enqueues the call on
 * GameView.httpClient with a ReportTask. Subclasses fill params, override execute2 and onFinish,
 * and read responseBody through getResponseField.
 */
package ads;

import tasks.ReportTask;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public abstract class PhpRequest {
    public final HashMap params = new HashMap();
    public String responseBody = null;
    public byte[] responseBytes = null;
    public final PhpRequest self = this;
    public GameActivity game;
    public final String url;

    public PhpRequest(String url) {
        // Names not starting with http get the base PHP path prefixed, so "score.php" becomes that
        // path plus "score.php"; both forms then pass through AdConfig.url.
        this.url = AdConfig.url(url.startsWith("http") ? url : "https://ap.gamestudio.example/php/".concat(url));
    }

    public void onFinish() {
    }

    public void execute2() {
    }

    /** Returns the given "~"-separated field of the response, or null if there is none. */
    public final String getResponseField(int index) {
        // Fields split on "~": for "ok~42" index 1 gives "42" and index 2 gives null. split drops
        // trailing empty fields, so "a~~" has only one field.
        String body = this.responseBody;
        if (body == null) {
            return null;
        }
        String[] fields = body.split("~");
        if (fields.length <= index) {
            return null;
        }
        return fields[index];
    }

    public final void init(GameActivity gameActivity) {
        this.game = gameActivity;
        // init must run before send for these four fields to reach the form; put replaces any
        // value a subclass stored earlier under the same key.
        HashMap map = this.params;
        map.put("UUID", gameActivity.uuid);
        map.put("appName", this.game.config.appName);
        map.put("platform", "a");
        map.put("local", GameActivity.isJapanese ? "jp" : (GameActivity.isKorean ? "kr" : "en"));
    }

    public final void send() {
        FormBody.Builder form = new FormBody.Builder();
        for (String name : (Set<String>) this.params.keySet()) {
            // A null stored value becomes the text "null" through string concatenation.
            String value = "" + this.params.get(name);
            if (name == null) {
                throw new NullPointerException("name == null");
            }
            if (value == null) {
                throw new NullPointerException("value == null");
            }
            // Names and values are form-encoded (UTF-8) by FormBody.
            form.add(name, value);
        }
        PrintStream out = System.out;
        String requestUrl = this.url;
        OkHttpClient client = GameView.httpClient;
        // The URL, the three timeouts and each parameter are printed to standard output before
        // sending.
        out.println("php " + requestUrl + "  " + client.connectTimeoutMillis() + " " + client.readTimeoutMillis() + " " + client.writeTimeoutMillis());
        for (String key : (Set<String>) this.params.keySet()) {
            System.out.println(new StringBuilder("php [").append(key).append("] = [").append(this.params.get(key)).append("] ").toString());
        }
        Request.Builder requestBuilder = new Request.Builder();
        String target = this.url;
        if (target == null) {
            throw new NullPointerException("url == null");
        }
        if (target.regionMatches(true, 0, "ws:", 0, 3)) {
            target = "http:" + target.substring(3);
        } else if (target.regionMatches(true, 0, "wss:", 0, 4)) {
            target = "https:" + target.substring(4);
        }
        requestBuilder.url(target);
        requestBuilder.method("POST", form.build());
        Request request = requestBuilder.build();
        OkHttpClient callClient = GameView.httpClient;
        ReportTask reportTask = new ReportTask(this, 11);
        // enqueue returns at once; the outcome reaches reportTask later on an OkHttp dispatcher
        // thread.
        callClient.newCall(request).enqueue(reportTask);
    }
}
