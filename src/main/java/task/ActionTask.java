/*
 * Bundles several unrelated deferred actions into one Runnable, so each can be posted to a handler
 * or run on another thread. kind is fixed at construction and picks the body in run. first and
 * second are cast to what that body expects, and a mismatched pair throws ClassCastException.
 * Kinds 13 and 14 hop to the UI thread and then end the HandlerThread that ran them, so each retry
 * thread lives for one attempt. Kind 20 posts itself again on the loader's handler, which makes it
 * a repeating poll. Any other kind does nothing.
 */
package task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.InputFilter;
import android.widget.EditText;

import com.google.android.ump.UserMessagingPlatform;

import ad.loader.CytazoCore;
import ad.loader.MovieAdLoader;
import ads.AdController;
import ads.ConsentDismissListener;
import ads.GameActivity;
import ads.RankingScreen;
import app.line.ShareManager;
import app.library.CallbackHandler;
import errors.AdError;

/**
 * A Runnable whose kind picks the body in run(); first and second are cast to the types that
 * kind expects.
 */
public final class ActionTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Same as the three-argument constructor; the boolean only tells the overloads apart.
     */
    public ActionTask(int kind, Object first, Object second, boolean unused) {
        this(kind, first, second);
    }

    /**
     * Kind 0, the player-name input dialog of the ranking screen. Runs on the UI thread.
     */
    public ActionTask(RankingScreen screen) {
        // Kind 0 needs only the screen, so second stays null.
        this(0, screen, null);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The entered name replaces userName (drawn in the name box and on the rank
                // cards) and is kept in the "pref_userName" preferences. The ranking screen sees
                // the change against its cachedUserName and rebuilds the card bitmaps.
                final GameActivity settings = ((RankingScreen) this.first).game;
                final Activity activity = settings.activity;
                // A fresh input field is built on every run, so each dialog starts from the
                // current userName.
                final EditText input = new EditText(activity);
                input.setSingleLine(true);
                // Typing stops at 12 characters.
                input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
                input.setText(settings.userName);
                new AlertDialog.Builder(activity)
                        .setTitle(GameActivity.isJapanese ? "\u540d\u524d\u5165\u529b" : "Your name")
                        .setView(input)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Trimming turns whitespace-only input into an empty name, which
                                // is still saved.
                                String name = input.getText().toString().trim();
                                settings.userName = name;
                                // apply writes in the background, so the click does not wait on
                                // disk. userName is already updated in memory.
                                activity.getApplicationContext().getSharedPreferences("pref_userName", Context.MODE_PRIVATE).edit().putString("name", name).apply();
                            }
                        })
                        .setNegativeButton(GameActivity.isJapanese ? "\u3068\u3058\u308b" : "Cancel", null)
                        .show();
                return;
            }
            case 13: {
                // The consent-info update is requested again on the UI thread, and the retry thread
                // ends.
                final AdController controller = (AdController) ((CallbackHandler) this.first).delegate;
                // The update is posted to the UI thread instead of running on the retry thread.
                controller.game.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controller.initGdpr();
                    }
                });
                ((HandlerThread) this.second).quitSafely();
                return;
            }
            case 14: {
                // The consent form is shown again on the UI thread, and the retry thread ends.
                final ConsentDismissListener listener = (ConsentDismissListener) this.first;
                final Activity activity = listener.controller.game.activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener);
                    }
                });
                ((HandlerThread) this.second).quitSafely();
                return;
            }
            case 18: {
                // Opens the URL in whatever app handles it; with no such app nothing happens.
                ShareManager manager = (ShareManager) this.first;
                // Only a missing handler app is caught; other failures propagate.
                try {
                    ((GameActivity) manager.host).activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) this.second)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 19: {
                // The failure twin of ad.loader.DispatchTask kind 0: the configured handler, if
                // any, hears that placement first could not be prepared, with error second.
                CallbackHandler callbackHandler = CytazoCore.callbackHandler;
                // Without a configured handler the failure is dropped.
                if (callbackHandler != null) {
                    callbackHandler.notifyPrepareFailure((String) this.first, (AdError) this.second);
                }
                return;
            }
            case 20: {
                // A movie loader's poll task: it re-posts itself every pollIntervalMs on the
                // loader's thread until stopPolling or pause clears isPolling.
                MovieAdLoader loader = (MovieAdLoader) this.first;
                // The flag is checked before counting, so clearing it ends the chain at the next
                // tick without another post.
                if (!loader.isPolling) {
                    return;
                }
                // With a pollIntervalMs of 1000, pollCount goes 1, 2, 3 about once a second while
                // polling lasts.
                loader.pollCount++;
                Handler handler = loader.handler;
                // A loader whose handler is null ends the chain after this tick.
                if (handler != null) {
                    handler.postDelayed(this, loader.pollIntervalMs);
                }
                return;
            }
            default:
        }
    }
}
