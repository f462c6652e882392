/*
 * Binds an HttpServer to the loopback address on a free port, with one handler for every path.
 * Tests queue replies with reply, set defaultStatus and defaultBody, and read received, times and
 * count. The handler runs on the server's own threads, so the recorded lists are copy-on-write,
 * the reply queue is guarded by the instance lock, and the defaults are volatile.
 */
package cytazo.ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A tiny HTTP server on 127.0.0.1 for the ad SDK's requests. It answers each request with the next
 * queued reply (status and body), or with defaultStatus/defaultBody when none is queued, and
 * records "METHOD path?query body" and the time of each request.
 */
final class LocalServer {
	final HttpServer http;
	final List<String> received = new CopyOnWriteArrayList<>();
	/** System.nanoTime() of each received request, in order. */
	final List<Long> times = new CopyOnWriteArrayList<>();
	private final ArrayDeque<Object[]> replies = new ArrayDeque<>();
	volatile int defaultStatus = 200;
	volatile String defaultBody = "";

	LocalServer() throws IOException {
		// Port 0 lets the system choose a free port, which base() reads back; a backlog of 0 means
		// the system default.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** The value for ads.AdConfig.serverBase. */
	String base() {
		// Ends in "/", so callers append paths such as "event2" directly.
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	synchronized void reply(int status, String body) {
		replies.add(new Object[] {status, body});
	}

	/**
	 * Matches recorded lines by prefix, e.g. "GET /beacon/ua7" matches "GET /beacon/ua7 ".
	 */
	long count(String prefix) {
		return received.stream().filter(r -> r.startsWith(prefix)).count();
	}

	void stop() {
		// A delay of 0 closes the server at once, without waiting for open exchanges.
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			// The body is read in full before anything is recorded, so each line carries its body
			// and the time stamp is taken after the read.
			in.transferTo(body);
		}
		times.add(System.nanoTime());
		String query = exchange.getRequestURI().getRawQuery();
		received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath()
				+ (query == null ? "" : "?" + query) + " " + body.toString(StandardCharsets.UTF_8));
		Object[] next;
		synchronized (this) {
			next = replies.poll();
		}
		// With no queued reply the current defaults answer.
		int status = next == null ? defaultStatus : (Integer) next[0];
		byte[] out = (next == null ? defaultBody : (String) next[1]).getBytes(StandardCharsets.UTF_8);
		// For an empty reply a length of -1 tells HttpExchange to send no body; 0 would mean a
		// chunked body.
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}
}
