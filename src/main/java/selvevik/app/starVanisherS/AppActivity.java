/*
 * The launch activity builds the game host and wires it up, then hands off to initActivity. It
 * creates the host's empty containers, then loads the saved player name and a per-install UUID
 * from preferences. Afterwards it forwards pause, resume and BACK to the GL view, the sound and
 * the banners of that one host.
 */
package selvevik.app.starVanisherS;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.UUID;

import ads.AdConfig;
import ads.AdController;
import ads.GameActivity;
import ads.GameDialogs;
import app.game.GameData;
import structure.ListHead;

/**
 * The launcher activity: Android starts the game here. It builds the engine host with what its
 * constructor set, and initActivity does the rest; the ads start at the end of the splash.
 */
public class AppActivity extends FragmentActivity {
    public GameActivity game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated activity starts a new game, so the old one's fragments (the close dialog,
        // whose game is gone) are not restored.
        super.onCreate(null);
        GameActivity game = new GameActivity();
        game.config = new AdConfig();
        game.gameData = new GameData();
        game.nodes = new ListHead();
        game.adInfoList = new ArrayList();
        game.titleAdList = new ArrayList();
        // The player name that the name dialog saves, and a UUID kept for this install.
        game.userName = getApplicationContext().getSharedPreferences("pref_userName", Context.MODE_PRIVATE).getString("name", "");
        SharedPreferences ids = getApplicationContext().getSharedPreferences("pref_uuid", Context.MODE_PRIVATE);
        game.uuid = ids.getString("uuid", null);
        // The UUID is created only on the first launch and reused on every later one.
        if (game.uuid == null) {
            game.uuid = UUID.randomUUID().toString();
            // commit writes the new id to disk at once, before the game starts using it.
            ids.edit().putString("uuid", game.uuid).commit();
        }
        game.tweetText = "";
        game.playerDataEnabled = true;
        // onPause, onResume and onKeyDown read this field, so it must be set before any of them
        // can run.
        this.game = game;
        // initActivity sets the content view.
        game.initActivity(this, new AdController());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The GL view, the sound and the banners are all paused, so nothing keeps running in the
        // background.
        this.game.glView.onPause();
        this.game.soundManager.pauseAll();
        this.game.adController.pauseBanners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sound resumes in onSurfaceChanged once the game is started.
        this.game.glView.onResume();
        this.game.adController.resumeBanners();
    }

    /** BACK stops the game and asks whether to close it (GameDialogs mode 0). */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // While a close dialog is open, a repeated BACK does nothing, so dialogs never stack.
        if (this.game.closeDialog == null) {
            // Clearing started halts the game loop while the dialog is up.
            this.game.started = false;
            this.game.soundManager.pauseAll();
            this.game.adController.pauseBanners();
            GameDialogs dialog = new GameDialogs();
            dialog.state = this.game;
            this.game.closeDialog = dialog;
            dialog.show(getSupportFragmentManager(), null);
        }
        // BACK is always consumed, so the activity is never finished by the default BACK handling.
        return true;
    }
}
