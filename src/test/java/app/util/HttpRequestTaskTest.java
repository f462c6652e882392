/*
 * Runs HttpRequestTask against a local HttpServer and follows its result into an EventSender wired
 * by hand with a context, an empty EventQueue, a main-looper Handler and retry settings. Each test
 * queues an event, marks it current, starts a GET or POST task whose listener is the sender's
 * callback, then spins the main looper until the listener clears. The server records each request
 * and replies with the status field, so setting it beforehand decides success or failure. Retry
 * counts are read back from the preferences the sender writes.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.events.EventSender;
import net.jalvovia.HttpRequestTask;
import queue.EventQueue;

/**
 * net.jalvovia.HttpRequestTask, the event sender's HTTP request: GET and POST against a server on
 * 127.0.0.1, its HttpResult reaching the sender's callback (ReportTask kind 28), which moves the
 * event queue on success and counts a retry on failure.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String base;
	private volatile int status = 200;
	/**
	 * Copy-on-write because the server thread adds entries while the test thread reads them.
	 */
	private final List<String> requests = new CopyOnWriteArrayList<>();
	private EventSender sender;
	private JSONObject event;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			try (InputStream is = exchange.getRequestBody()) {
				is.transferTo(in);
			}
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("Content-Type") + " " + in.toString(StandardCharsets.UTF_8));
			// A length of -1 sends the reply with no body.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		sender = new EventSender();
		sender.context = app;
		sender.queue = new EventQueue();
		sender.handler = new Handler(Looper.getMainLooper());
		sender.maxRetries = 5;
		sender.backoffFactor = 30;
		// State 3 stops the chain after a success; no retry runnable, so a retry only counts.
		sender.state = 3;
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private HttpRequestTask sendCurrent(String url, String method, String body) throws Exception {
		// Both the queue and currentEvent hold this one object, so assertSame can later show that
		// it was kept.
		event = new JSONObject().put("url", url);
		sender.queue.append(event);
		sender.currentEvent = event;
		HttpRequestTask task;
		if (method.equals("GET")) {
			// As EventSender.sendEvent builds a GET.
			task = new HttpRequestTask(app);
			task.listener = sender.getRequestCallback();
			task.url = url;
			task.method = 1;
			task.readTimeout = 60000;
			task.connectTimeout = 60000;
		} else {
			// This constructor takes the listener, context, URL and body, and the recorded request
			// shows a POST with an application/json content type.
			task = new HttpRequestTask(sender.getRequestCallback(), app, url, body);
		}
		// start is true even offline, where no request is made but the result still reaches the
		// listener.
		assertTrue(HttpRequestTask.start(task));
		return task;
	}

	/** Waits (up to 5 s) for the task to finish and its result to be delivered on the main thread. */
	private void finish(HttpRequestTask task) throws InterruptedException {
		// Each pass sleeps 10 ms to let the background request progress, then drains the main
		// looper so the result can be delivered.
		long end = System.currentTimeMillis() + 5000;
		// onPostExecute clears the listener once it has delivered the result.
		while (task.listener != null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no result within 5 s");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private int retries() {
		// The sender stores its failure count under eventRetry; the value is 0 when nothing was
		// written.
		return app.getSharedPreferences("GlossomAdsLibrary", Context.MODE_PRIVATE).getInt("eventRetry", 0);
	}

	@Test
	public void getSuccessRemovesTheEvent() throws Exception {
		finish(sendCurrent(base + "ev/imp?id=1", "GET", null));
		// A GET carries no Content-Type header, so null appears, followed by an empty body.
		assertEquals("GET /ev/imp?id=1 null ", requests.get(0));
		// Success clears currentEvent, removes the event from the queue and leaves the retry count
		// at 0.
		assertNull(sender.currentEvent);
		assertEquals(0, sender.queue.size());
		assertEquals(0, retries());
	}

	@Test
	public void postSendsTheJsonBodyAndSuccessRemovesTheEvent() throws Exception {
		finish(sendCurrent(base + "ev/post", "POST", "{\"type\":\"é\"}"));
		// The é arrives intact, so the body is sent as UTF-8.
		assertEquals("POST /ev/post application/json {\"type\":\"é\"}", requests.get(0));
		assertNull(sender.currentEvent);
		assertEquals(0, sender.queue.size());
	}

	@Test
	public void errorReplyKeepsTheEventAndCountsARetry() throws Exception {
		status = 500;
		finish(sendCurrent(base + "ev/post", "POST", "{}"));
		// The server sees only one request; the event stays current and queued, and the stored
		// retry count becomes 1.
		assertEquals(1, requests.size());
		assertSame(event, sender.currentEvent);
		assertEquals(1, sender.queue.size());
		assertEquals(1, retries());
	}

	@Test
	public void offlineSendsNothingAndKeepsTheEvent() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the server is never contacted, but the result still clears the
		// listener, so finish returns.
		shadowOf(cm).setActiveNetworkInfo(null);
		finish(sendCurrent(base + "ev/imp", "GET", null));
		assertTrue(requests.isEmpty());
		assertSame(event, sender.currentEvent);
		assertEquals(1, sender.queue.size());
		assertEquals("without a network no retry is counted", 0, retries());
	}
}
