/*
 * Checks that loader events leave the app as HTTP posts to the URL that GetInfo's events list
 * names. The first test drives a movie placement through CytazoCore.onResume and waits for the
 * load report. The second calls EventReporter.trackNoFill directly on a banner whose session
 * already holds parsed ad info. Both use LibraryRun's local server and its until loop, because the
 * posts go out on the sender's own thread.
 */
package ad.loader;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import app.adnetwork.utils.AdNetworkUtils;
import app.events.EventSenderHolder;

/**
 * Event reports: a loader's event, built by EventReporter as JSON and posted through the event
 * sender's queue to the URL its ad info names. (The queue file and retries: cytazo.ads.EventSenderTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends LibraryRun {
	@Test
	public void aMovieLoadIsReportedToTheUrlItsAdInfoNames() {
		// Event type "1" is bound to the /ev/load path, so the post can be found by that prefix.
		// The network key 6000 and the app id mov1 must both appear in its body.
		server.getInfo.put("mov1", GetInfoServer.withEvent(GetInfoServer.answer(12, 1, 1, "6000", "1"), "1", server.url() + "ev/load"));
		AdController c = new AdController();
		c.loader = new FullscreenAdLoader("mov1", 12);
		CytazoCore.adInstances.put("mov1", c);
		CytazoCore.INSTANCE.onResume("mov1");
		until(() -> server.count("POST /ev/load") > 0, 0);
		String post = server.requests.stream().filter(r -> r.startsWith("POST /ev/load")).findFirst().get();
		assertTrue(post, post.contains("adnetwork_keys") && post.contains("6000") && post.contains("mov1"));
		// Waiting for the sender's queue to drain means no post is still pending when stopLibrary
		// stops the server.
		until(() -> EventSenderHolder.sharedSender.queue.size() == 0, 0);
	}

	@Test
	public void aNoFillReportListsTheKeysOfTheLoadersWorkers() {
		BannerAdLoader ad = new BannerAdLoader("ban1");
		// The JSON binds event type 6 to /ev/nofill and goes straight to parseConfig, so no
		// GetInfo fetch takes place.
		ad.session.adData = AdNetworkUtils.parseConfig("ban1", GetInfoServer.withEvent(GetInfoServer.answer(21, 2, 1, "6000", "1"), "6", server.url() + "ev/nofill"), true);
		AdNetworkWorker w = new AdNetworkWorker() {
		};
		w.adNetworkKey = "6000";
		ad.loadedAds.add(w);
		EventReporter.trackNoFill(ad, 0L);
		until(() -> server.count("POST /ev/nofill") > 0, 0);
		String post = server.requests.stream().filter(r -> r.startsWith("POST /ev/nofill")).findFirst().get();
		// The body must carry the keys of the workers in loadedAds as a JSON array under
		// prepare_queue; here that is the single key 6000.
		assertTrue(post, post.contains("\"prepare_queue\":[\"6000\"]"));
		ad.loadedAds.clear();
		ad.release();
	}
}
