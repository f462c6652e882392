/*
 * Starts an HttpServer on a free local port, points AdConfig.serverBase at it, and calls
 * requestGetInfo. It checks the request path and User-Agent, and the BillingResult built from the
 * reply. The server answers every path with the status and body held in fields that the test sets
 * before each call. Teardown stops the server and resets the statics the tests changed.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import ad.loader.CytazoCore;
import ads.AdConfig;
import ads.core.BillingResult;
import app.signal.AdSignalUtils;
import util.MiscUtils;

/** The ad info request (GetInfo) MiscUtils.requestGetInfo, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class GetInfoRequestTest {
	private HttpServer server;
	/**
	 * Volatile because the handler runs on the server's thread while the test thread writes and
	 * reads these fields.
	 */
	private volatile int status;
	private volatile String body;
	private volatile String path;
	private volatile String agent;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			path = exchange.getRequestURI().getRawPath();
			agent = exchange.getRequestHeaders().getFirst("User-Agent");
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		AdConfig.serverBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		server.stop(0);
		AdConfig.serverBase = null;
		CytazoCore.idfa = null;
		AdSignalUtils.debugLogging = false;
		AdSignalUtils.traceLogging = false;
	}

	@Test
	public void okReplyGivesTheBodyForTheAppLocaleAndDevice() throws Exception {
		CytazoCore.idfa = "idfa-1";
		status = 200;
		body = "{\"banner_kind\":0,\n\n\"cycle_time\":30}\n";
		// The app id's space is sent encoded as app+1 in the path, followed by the default locale,
		// a fixed version and the idfa as the device id.
		BillingResult result = MiscUtils.requestGetInfo("app 1", "agent/1", true);
		assertEquals(200, result.code);
		assertEquals("blank lines are dropped, the rest joined", "{\"banner_kind\":0,\"cycle_time\":30}", result.message);
		assertEquals("/sdk/api/getinfo/app_id/app+1/locale/" + Locale.getDefault() + "/ver/3.4.1/device_id/idfa-1", path);
		assertEquals("agent/1", agent);
	}

	@Test
	public void errorStatusesKeepTheirCodeAndTakeTheirBranch() throws Exception {
		AdSignalUtils.debugLogging = true;
		AdSignalUtils.traceLogging = true;
		body = "error page";
		// Each status takes its own branch: 400 and 408 log named constants, 500 its own error
		// text, and 404 logs url not found both alone and with the URL appended.
		int[] codes = {400, 408, 500, 404};
		String[] logs = {"HTTP_BAD_REQUEST", "HTTP_CLIENT_TIMEOUT", "取得時エラー発生", "url not found"};
		for (int i = 0; i < codes.length; i++) {
			ShadowLog.clear();
			status = codes[i];
			BillingResult result = MiscUtils.requestGetInfo("app1", "", false);
			assertEquals(codes[i], result.code);
			// Error replies never keep the body, so message is empty for every status.
			assertEquals("no body is kept for " + codes[i], "", result.message);
			assertTrue(logs[i], hasError(logs[i]));
		}
		assertTrue("404 also names the url", hasError("url not found:https://203.0.113.10/sdk/api/getinfo/"));
	}

	@Test
	public void unreachableServerGivesMinusTwo() throws Exception {
		int port;
		// A socket is bound and closed at once to get a port with nothing listening, so the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		AdConfig.serverBase = "http://127.0.0.1:" + port + "/";
		BillingResult result = MiscUtils.requestGetInfo("app1", "", true);
		// A failed connection gives code -2 and an empty message.
		assertEquals(-2, result.code);
		assertEquals("", result.message);
	}

	/**
	 * Matches only error-level lines under that tag whose text equals msg exactly.
	 */
	private static boolean hasError(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cytazo")) {
			if (item.type == Log.ERROR && item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}
}
