package ads;

import builder.RequestBuilder;
import callbacks.ReportTask;
import com.google.android.gms.internal.ads.s6;
import http.AsyncCall;
import http.CallCallback;
import http.HttpClient;
import http.HttpRequest;
import http.RealCall;
import http.RequestBody;
import http.UrlCodec;
import runtime.RuntimePlatform;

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
        // A relative path is appended to the fixed PHP base. Anything starting with "http",
        // including "https", is used as given.
        this.url = url.startsWith("http") ? url : "https://ap.gamestudio.example/php/".concat(url);
    }

    public void onFinish() {
    }

    public void execute2() {
    }

    /** Returns the given "~"-separated field of the response, or null if there is none. */
    public final String getResponseField(int index) {
        String body = this.responseBody;
        if (body == null) {
            return null;
        }
        // split drops trailing empty fields, so "a~b~" yields two fields and index 2 returns null.
        String[] fields = body.split("~");
        if (fields.length <= index) {
            return null;
        }
        return fields[index];
    }

    public final void init(GameActivity gameActivity) {
        this.game = gameActivity;
        HashMap map = this.params;
        // These four keys go into every request. Because params is a map, a later put under the
        // same key replaces the value.
        map.put("UUID", gameActivity.lastVersion);
        map.put("appName", this.game.config.appName);
        map.put("platform", "a");
        map.put("local", GameActivity.isJapanese ? "jp" : (GameActivity.isKorean ? "kr" : "en"));
    }

    public final void send() {
        ArrayList names = new ArrayList();
        ArrayList values = new ArrayList();
        for (String name : (Set<String>) this.params.keySet()) {
            String value = "" + this.params.get(name);
            if (name == null) {
                throw new NullPointerException("name == null");
            }
            if (value == null) {
                throw new NullPointerException("value == null");
            }
            // Names and values are encoded with the same reserved set and stay index-aligned
            // across the two lists.
            names.add(UrlCodec.encode(name, 0, name.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
            values.add(UrlCodec.encode(value, 0, value.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
        }
        PrintStream out = System.out;
        String requestUrl = this.url;
        HttpClient client = GameView.httpClient;
        out.println("php " + requestUrl + "  " + client.connectTimeout + " " + client.readTimeout + " " + client.writeTimeout);
        for (String key : (Set<String>) this.params.keySet()) {
            System.out.println(new StringBuilder("php [").append(key).append("] = [").append(this.params.get(key)).append("] ").toString());
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        String target = this.url;
        if (target == null) {
            throw new NullPointerException("url == null");
        }
        if (target.regionMatches(true, 0, "ws:", 0, 3)) {
            target = "http:" + target.substring(3);
        } else if (target.regionMatches(true, 0, "wss:", 0, 4)) {
            target = "https:" + target.substring(4);
        }
        s6 urlBuilder = new s6();
        urlBuilder.b(null, target);
        requestBuilder.url = urlBuilder.a();
        requestBuilder.method("POST", new RequestBody(names, values));
        HttpRequest request = requestBuilder.build();
        HttpClient callClient = GameView.httpClient;
        RealCall call = new RealCall(callClient, request);
        call.eventListener = (CallCallback) callClient.listenerFactory.listener;
        ReportTask reportTask = new ReportTask(this, 11);
        // A call runs at most once. The flag is set under the call's lock, so a second execution
        // of the same call throws.
        synchronized (call) {
            if (call.executed) {
                throw new IllegalStateException("Already Executed");
            }
            call.executed = true;
        }
        Object stackTrace = RuntimePlatform.instance.getStackTrace();
        call.transmitter.callStackTrace = stackTrace;
        // send returns as soon as the call is queued. The result goes to the ReportTask built with
        // this request and 11.
        callClient.dispatcher.enqueue(new AsyncCall(call, reportTask));
    }
}
