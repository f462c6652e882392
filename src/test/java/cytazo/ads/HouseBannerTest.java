/*
 * Starts the game with GameDriver, takes the banner controller of slot 0, and adds a house ad
 * "house1" to the game's ad list. Each test calls setImage with a drawable, a Movie or an unknown
 * name. It then idles the main looper so the posted view-building runs, and checks the
 * MovieImageView that results: its image, names, click URL, size scaled by textRenderer.textScale
 * and its parent container.
 */
package cytazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.lang.reflect.Constructor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.AdInfo;
import ads.BannerController;
import ads.MovieImageView;
import selvevik.app.starVanisherS.GameDriver;

/** BannerController.setImage builds the in-house banner view through TaskRunner case 2. */
@RunWith(RobolectricTestRunner.class)
public class HouseBannerTest {
	private GameDriver d;
	private BannerController banner;

	@Before
	public void start() throws Exception {
		d = new GameDriver();
		// The banner is created during frames, so frames run for up to 400 until slot 0 exists.
		d.framesUntil(() -> d.game.adController.bannerViews.containsKey(0), 400);
		banner = (BannerController) d.game.adController.bannerViews.get(0);
		AdInfo ad = new AdInfo();
		ad.name = "house1";
		ad.marketId = "com.example.house";
		d.game.adInfoList.add(ad);
	}

	@After
	public void stop() {
		if (d != null) {
			d.stop();
		}
	}

	@Test
	public void aDrawableBecomesTheBannerViewOfTheMatchingHouseAd() {
		ColorDrawable image = new ColorDrawable(Color.RED);
		banner.setImage(image, null, "house1");
		MainLooper.idle();

		MovieImageView view = (MovieImageView) banner.bannerView;
		assertSame(view, banner.selfAdView);
		assertSame(image, view.getDrawable());
		assertEquals("house1", view.adName);
		assertEquals("banner" + banner.adSize, view.adKey);
		assertSame(d.game, view.host);
		assertEquals("market://details?id=com.example.house", view.clickListener.url);
		assertSame(banner.container, view.getParent());
		// Width is getAdWidth() times textScale, truncated to int, e.g. 320 × 1.5 = 480.
		int width = (int) (banner.getAdWidth() * d.game.textRenderer.textScale);
		assertEquals(width, view.getMinimumWidth());
		assertEquals(width, view.getLayoutParams().width);
		assertEquals((int) (banner.adSize * d.game.textRenderer.textScale), view.getLayoutParams().height);
		// The game's banners carry their own overlay, so the view keeps its click listener.
		assertTrue(banner.hasOverlay);
		assertTrue(view.isClickable());
	}

	@Test
	public void anAnimatedBannerBecomesAMovieViewSizedToTheSlot() throws Exception {
		// Movie's long constructor is hidden, so reflection builds an instance without decoding
		// any image data.
		Constructor<Movie> make = Movie.class.getDeclaredConstructor(long.class);
		make.setAccessible(true);
		Movie movie = make.newInstance(1L);
		banner.setImage(null, movie, "house1");
		MainLooper.idle();

		MovieImageView view = (MovieImageView) banner.bannerView;
		assertSame(view, banner.selfAdView);
		// The movie goes into the view's movie field, and no drawable is set.
		assertSame(movie, view.movie);
		assertNull(view.getDrawable());
		assertEquals("banner" + banner.adSize, view.adKey);
		assertEquals("market://details?id=com.example.house", view.clickListener.url);
		assertEquals((int) (banner.getAdWidth() * d.game.textRenderer.textScale), view.targetWidth);
		assertEquals((int) (banner.adSize * d.game.textRenderer.textScale), view.targetHeight);
		assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
		assertSame(banner.container, view.getParent());
	}

	@Test
	public void aNameMissingFromTheHouseListBuildsNoViewAndKeepsLoading() {
		// loading is forced false first, so the assertion shows that setImage turned it back on.
		banner.loading = false;
		banner.setImage(new ColorDrawable(Color.RED), null, "unknown");
		MainLooper.idle();

		assertNull(banner.bannerView);
		assertNull(banner.selfAdView);
		assertTrue(banner.loading);
	}
}
