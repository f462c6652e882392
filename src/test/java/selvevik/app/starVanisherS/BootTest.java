/*
 * Covers the boot announcement, which uses the int "DEADEND" in the "Boot_Setting" preferences as
 * a once-only flag. BootReceiver opens BootActivity on boot completion only while the flag is 0,
 * and opens AppActivity for the "notification" action. Under a Japanese locale BootActivity posts
 * a notification and sets the flag to 1. Under other locales it shows a dialog in that language
 * that cannot be cancelled; its positive button opens the game and its negative button only
 * finishes. Robolectric gives each test a fresh application, so the flag starts out unset.
 */
package selvevik.app.starVanisherS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPendingIntent;

/** The boot announcement: BootReceiver, BootActivity and its dialog buttons. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void setFlag(int value) {
		// commit writes synchronously, so the next onReceive sees the value.
		app.getSharedPreferences("Boot_Setting", Context.MODE_PRIVATE).edit().putInt("DEADEND", value).commit();
	}

	@Test
	public void bootCompletedOpensBootActivityOnlyWhileFlagIsZero() {
		// An unset flag reads as 0, so BootActivity is started.
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(BootActivity.class.getName(), started.getComponent().getClassName());
		// The start comes from a receiver context rather than an activity, so
		// FLAG_ACTIVITY_NEW_TASK is expected.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		setFlag(1);
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// With the flag at 1 boot completion starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void notificationActionOpensGameAndNoActionDoesNothing() {
		// An intent without an action starts nothing.
		new BootReceiver().onReceive(app, new Intent());
		assertNull(shadowOf(app).getNextStartedActivity());

		new BootReceiver().onReceive(app, new Intent("notification"));
		assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void japaneseLocalePostsTheNotification() {
		// The qualifier is set before the activity is built, so resources resolve in Japanese.
		RuntimeEnvironment.setQualifiers("ja");
		Robolectric.buildActivity(BootActivity.class).setup();
		// Showing the announcement sets the flag to 1, so the next boot shows nothing.
		assertEquals(1, app.getSharedPreferences("Boot_Setting", Context.MODE_PRIVATE).getInt("DEADEND", 0));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is expected under id 111.
		Notification n = shadowOf(nm).getNotification(111);
		assertNotNull(n);
		assertEquals("さらに激アツ！！", n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
		assertEquals("【デッドエンドモード】追加！", n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
		assertEquals("モード追加！", n.tickerText.toString());
		assertEquals(R.mipmap.ic_launcher, n.getSmallIcon().getResId());
		assertNotNull(n.getLargeIcon());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

		// A tap broadcasts the "notification" action back to BootReceiver, which then opens
		// AppActivity.
		ShadowPendingIntent tap = shadowOf(n.contentIntent);
		assertTrue(tap.isBroadcastIntent());
		assertEquals("notification", tap.getSavedIntent().getAction());
		assertEquals(BootReceiver.class.getName(), tap.getSavedIntent().getComponent().getClassName());
		// The Japanese path shows no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void otherLocalesShowTheDialogInTheirLanguage() {
		// Pairs of locale qualifier and expected message; the Chinese cases use region qualifiers,
		// and Taiwan and Hong Kong share one text.
		String[][] cases = {
			{"en", "The new [DEADEND MODE] has been implemented!!!!"},
			{"es", "¡Se ha implementado el nuevo modo [DEAD END]!!!!"},
			{"pt", "O novo modo [DEAD END] foi implementado !!!!"},
			{"de", "Der neue [DEAD END]-Modus wurde aktiviert!!!!"},
			{"fr", "Le nouveau mode [DEAD END] a été mis en application !!!!"},
			{"ru", "Доступен новый режим [DEAD END]!!!!"},
			{"it", "La nuova modalità [DEAD END] è stata applicata!!!!"},
			{"zh-rCN", "全新 [DEAD END] 模式已推出！！！！"},
			{"zh-rTW", "全新 [DEAD END] 模式現已實施！！！！"},
			{"zh-rHK", "全新 [DEAD END] 模式現已實施！！！！"},
			{"th", "โหมด [DEAD END] ใหม่ล่าสุดได้ติดตั้งเข้ามาแล้ว!!!!"},
		};
		for (String[] c : cases) {
			RuntimeEnvironment.setQualifiers(c[0]);
			Robolectric.buildActivity(BootActivity.class).setup();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// c[0] as the failure message names the locale that failed.
			assertEquals(c[0], c[1], shadowOf(dialog).getMessage().toString());
			assertEquals("Star Vanisher...!!", shadowOf(dialog).getTitle().toString());
			assertFalse(shadowOf(dialog).isCancelable());
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// None of these locales posts a notification.
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void dialogButtonsOpenTheGameOrJustFinish() {
		RuntimeEnvironment.setQualifiers("en");
		BootActivity show = Robolectric.buildActivity(BootActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("SHOW APP!!", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the work the click posted to the main looper run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AppActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
		assertTrue(show.isFinishing());

		BootActivity no = Robolectric.buildActivity(BootActivity.class).setup().get();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button starts nothing, but still finishes the activity.
		assertNull(shadowOf(no).getNextStartedActivity());
		assertTrue(no.isFinishing());
	}
}
