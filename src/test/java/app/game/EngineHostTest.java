package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

import selvevik.app.starVanisherS.GameDriver;

/** AppActivity's forwarding to the engine (BACK, pause, resume) and the save data across starts. */
@RunWith(RobolectricTestRunner.class)
public class EngineHostTest extends GameTestBase {
	private void back() {
		d.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int which) {
		((AlertDialog) d.game.closeDialog.getDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backStopsTheGameAndAsksToCloseItOnce() throws Exception {
		d = new GameDriver();
		back();
		ads.GameDialogs asked = d.game.closeDialog;
		assertNotNull("BACK stores the close dialog", asked);
		back();
		assertSame("a second BACK asks no second time", asked, d.game.closeDialog);
		assertEquals(0, d.game.closeDialog.mode);
		assertTrue(d.game.closeDialog.getDialog().isShowing());
		assertFalse("the game stops while it asks", d.game.started);
		assertTrue(d.game.soundManager.paused);

		click(DialogInterface.BUTTON_NEUTRAL);
		assertNull(d.game.closeDialog);
		assertTrue("NO plays on", d.game.started);
		assertFalse(d.game.soundManager.paused);
		assertFalse(d.activity.isFinishing());
	}

	@Test
	public void pauseStopsTheSoundAndTheSurfaceAfterAResumeBringsItBack() throws Exception {
		// (The banners' part of pause and resume is covered by ads.AdRulesTest.)
		d = new GameDriver();
		d.controller.pause();
		assertTrue(d.game.soundManager.paused);
		d.controller.resume();
		assertTrue("no sound before the surface is back", d.game.soundManager.paused);
		// The GL view gives the renderer a new surface after a resume: the sound comes back then.
		d.game.renderer.onSurfaceChanged(null, GameDriver.WIDTH, GameDriver.HEIGHT);
		assertFalse(d.game.soundManager.paused);
	}

	@Test
	public void theSaveWrittenByUpdateIsReadBackByTheNextStart() throws Exception {
		d = new GameDriver();
		GameData g = d.game.gameData;
		g.playCounts[0] = 7;           // the file saveData
		g.coins = 12345678;            // a value written in two parts
		g.bestTimes[1] = 98765L;       // as text
		g.modeHighScores[3] = -42;
		g.clearedStages[0] = 4;        // the preferences
		g.modeHighScores[0] = 1500;
		g.missionProgress[1][3] = 9;
		g.statAverages[2][1] = 0.25f;
		g.migrationVersion = 3;
		g.prevPlayCount = 6;           // the file saveData_prev
		g.prevRate = 1.5f;
		g.prevStatTableD[3][3] = 2.5f;
		g.prevSeasonRank = 11;
		g.update(true);
		d.stop();

		d = new GameDriver();
		g = d.game.gameData;
		assertEquals(7, g.playCounts[0]);
		assertEquals(12345678, g.coins);
		assertEquals(98765L, g.bestTimes[1]);
		assertEquals(-42, g.modeHighScores[3]);
		assertEquals(4, g.clearedStages[0]);
		assertEquals(1500, g.modeHighScores[0]);
		assertEquals(9, g.missionProgress[1][3]);
		assertEquals(0.25f, g.statAverages[2][1], 0f);
		assertEquals(3, g.migrationVersion);
		assertEquals(6, g.prevPlayCount);
		assertEquals(1.5f, g.prevRate, 0f);
		assertEquals(2.5f, g.prevStatTableD[3][3], 0f);
		assertEquals(11, g.prevSeasonRank);
		assertFalse(g.loading);
	}

	@Test
	public void aCorruptSaveFileFallsBackToTheStartValues() throws Exception {
		d = new GameDriver();
		GameData g = d.game.gameData;
		g.playCounts[0] = 7;
		g.coins = 500;
		g.modeHighScores[0] = 1500;
		g.clearedStages[0] = 4;
		g.update(false);
		d.stop();
		// The checksum of the first value no longer matches (depth, sign, then the checksum).
		File file = new File(d.activity.getApplicationContext().getFilesDir() + "saveData");
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			raf.seek(8);
			int checksum = raf.readInt();
			raf.seek(8);
			raf.writeInt(checksum + 1);
		}

		d = new GameDriver();
		g = d.game.gameData;
		assertEquals("the whole file is dropped", 0, g.playCounts[0]);
		assertEquals(0, g.coins);
		// What the preferences hold is still read, into the arrays the game uses.
		assertEquals(1500, g.modeHighScores[0]);
		assertEquals(4, g.clearedStages[0]);
		assertSame(g, d.game.renderer.gameView);
	}

	@Test
	public void thePlayerDataIsMadeOnceAndNotSentAgain() throws Exception {
		d = new GameDriver();
		d.framesUntil(() -> d.game.storage.readIntFile("testdaze") != null, 300);
		d.stop();

		d = new GameDriver();
		d.framesUntil(() -> d.game.gameData.bannerAdded, 400);
		d.frames(20);
		assertNull(d.request("/php/playerDataMake.php"));
	}

	@Test
	public void aSaveFileWithANonNumericBestTimeFallsBackToTheStartValues() throws Exception {
		d = new GameDriver();
		GameData g = d.game.gameData;
		g.playCounts[0] = 7;
		g.bestTimes[1] = 98765L;
		g.update(false);
		d.stop();
		// The best time is kept as text: "98765" becomes "x8765".
		File file = new File(d.activity.getApplicationContext().getFilesDir() + "saveData");
		byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
		int at = new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).indexOf("\u00009\u00008\u00007\u00006\u00005");
		bytes[at + 1] = 'x';
		java.nio.file.Files.write(file.toPath(), bytes);

		d = new GameDriver();
		g = d.game.gameData;
		assertEquals("the whole file is dropped", 0, g.playCounts[0]);
		assertEquals(0L, g.bestTimes[1]);
		assertFalse(g.loading);
		assertTrue(d.game.started);
	}
}
