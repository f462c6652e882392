/*
 * Runs a JDK HttpServer on a free loopback port and points AdConfig.serverBase at it, so the
 * library's GetInfo fetches and event posts land here. Tests fill getInfo by app id before the
 * library asks, then read requests, or count them by prefix, to see what arrived. Both collections
 * are concurrent because the handler runs on the server's threads while the test thread reads
 * them. answer and withEvent build the JSON the handler returns. stop must run after each test to
 * clear serverBase and free the port.
 */
package ad.loader;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.AdConfig;

/**
 * The ad server on 127.0.0.1 for the library's tests: GetInfo ("sdk/api/getinfo/app_id/<id>/...")
 * answers the JSON stored for that app id (404 when none), and any other path takes an event post.
 * Every request is recorded as "METHOD path body".
 */
final class GetInfoServer {
	final HttpServer http;
	final Map<String, String> getInfo = new ConcurrentHashMap<>();
	final List<String> requests = new CopyOnWriteArrayList<>();

	GetInfoServer() throws IOException {
		// Port 0 lets the system pick a free port, which url() reads back.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			try (InputStream body = ex.getRequestBody()) {
				// The whole body is read before recording, so a posted JSON payload appears in
				// full in the request record.
				body.transferTo(in);
			}
			requests.add(ex.getRequestMethod() + " " + path + " " + in.toString("UTF-8"));
			String reply = "ok";
			int code = 200;
			if (path.startsWith("/sdk/api/getinfo/app_id/")) {
				// Splitting "/sdk/api/getinfo/app_id/app1/x" on "/" gives "", "sdk", "api",
				// "getinfo", "app_id", "app1", so index 5 is the app id. An unknown id yields null
				// and, below, a 404.
				reply = getInfo.get(path.split("/")[5]);
				code = reply == null ? 404 : 200;
			}
			byte[] b = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer there is no body, which the empty 404 reply needs; a
			// length of 0 would mean a chunked body instead.
			ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
		http.start();
		// Set after start, so the library's very first request already goes to this server.
		AdConfig.serverBase = url();
	}

	String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	long count(String prefix) {
		return requests.stream().filter(r -> r.startsWith(prefix)).count();
	}

	void stop() {
		AdConfig.serverBase = null;
		http.stop(0);
	}

	/** A GetInfo answer: the ad type, load mode (1 mediator, 2 load), weight mode and networks with their "en" weights. */
	static String answer(int bannerKind, int loadMode, int weightMode, String... keyWeight) {
		// keyWeight alternates key and weight. For example, ("6000","3","6001","1") yields two
		// adnetworks entries: 6000 with en weight 3 and 6001 with en weight 1. Weights are
		// appended unquoted, so they are JSON numbers.
		StringBuilder nets = new StringBuilder();
		for (int i = 0; i < keyWeight.length; i += 2) {
			nets.append(i == 0 ? "" : ",").append("{\"adnetwork_key\":\"").append(keyWeight[i])
					.append("\",\"weight\":{\"en\":").append(keyWeight[i + 1]).append("}}");
		}
		String config = "{\"adnw\":{\"load_mode\":" + loadMode + "}}";
		String settings = "{\"adnetworks\":[" + nets + "]}";
		// config and settings are embedded as quoted strings, so the parser meets them as JSON
		// text inside string fields, not as nested objects.
		return "{\"banner_kind\":" + bannerKind + ",\"next_load_interval\":120,\"delivery_weight_mode\":" + weightMode
				+ ",\"config\":" + org.json.JSONObject.quote(config) + ",\"settings\":" + org.json.JSONObject.quote(settings) + "}";
	}

	/** The answer with a GetInfo "events" list: event type (reason number) and the URL it is posted to. */
	static String withEvent(String answer, String type, String url) {
		String events = "[{\"type\":\"" + type + "\",\"url\":\"" + url + "\",\"is_valid\":1}]";
		// Cuts the closing brace off answer, appends the quoted events list and closes the object
		// again, so answer must end with "}".
		return answer.substring(0, answer.length() - 1) + ",\"events\":" + org.json.JSONObject.quote(events) + "}";
	}
}
