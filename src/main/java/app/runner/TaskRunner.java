/*
 * A Runnable that branches on an integer kind and casts four untyped Object slots to the types
 * that branch needs, so a caller must pass objects matching the kind or the cast fails with
 * ClassCastException when run. Kinds 0, 1, 8 and 9 start an ad load from a context, ad unit id and
 * request params. Kind 2 builds a banner view from a drawable or Movie and schedules its expiry,
 * and kind 3 reads a cache entry over a binder into a future. Kind 5 releases an AudioTrack and
 * lowers a shared user count, 6 preloads a missing key, 7 drains two queues, 10 closes a menu and
 * may open a submenu. Any other kind records WorkManager progress inside a database transaction.
 */
package app.runner;

import request.LoadRequest;

import params.RequestParams;

import ads.core.AdCallback;

import ads.AdClickListener;
import ads.MovieImageView;
import ads.AdInfo;
import ads.BannerExpireTask;
import ads.BannerController;

import app.ads.AdLogger;

import android.content.Context;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import storage.WorkDatabase;

import binder.BinderProxy;

import callbacks.InterstitialCallback;

import com.google.android.gms.internal.ads.B6;
import com.google.android.gms.internal.ads.C6;
import com.google.android.gms.internal.ads.Dp;
import com.google.android.gms.internal.ads.Eo;
import com.google.android.gms.internal.ads.Fd;
import com.google.android.gms.internal.ads.M5;
import com.google.android.gms.internal.ads.TH;
import com.google.android.gms.internal.ads.Vd;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.cd;
import com.google.android.gms.internal.ads.fI;
import com.google.android.gms.internal.ads.fu;
import com.google.android.gms.internal.ads.gc;
import com.google.android.gms.internal.ads.id;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.la;
import com.google.android.gms.internal.ads.lc;
import com.google.android.gms.internal.ads.s6;
import com.google.android.gms.internal.ads.sm;
import com.google.android.gms.internal.ads.ut;
import com.google.android.gms.internal.ads.v6;
import com.google.android.gms.internal.ads.w6;
import com.google.android.gms.internal.ads.x6;
import com.google.android.gms.internal.ads.xw;
import com.google.android.gms.internal.ads.y6;

import futures.SafeFuture;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.UUID;

import androidx.appcompat.view.menu.MenuBuilder;
import menu.MenuEntry;
import menu.MenuPopup;

import preload.PreloadManager;
import preload.PreloadRegistry;
import preload.PreloadService;
import preload.QueueProcessor;

import progress.ProgressUpdater;

import records.ProgressRecord;
import records.RecordInserter;
import records.WorkRecord;

import signals.CompletionSignal;

import storage.BaseDatabase;

import androidx.fragment.app.FragmentActivity;

import androidx.work.Logger;
import work.ProgressData;

import wrap.PreloadListener;

// Runs one of several deferred tasks, selected by kind, on the four stored arguments.
public final class TaskRunner implements Runnable {
	/**
	 * Values 0 through 10 have their own case in run; every other value falls to the default
	 * branch, which writes work progress.
	 */
	public final int kind;
    /**
     * The meaning of each slot depends on kind; in kind 2, for example, fourth holds the
     * BannerController, second the ad name, first the Drawable and third the Movie.
     */
    public final Object fourth;
    public final Object second;
	public final Object first;
	public final Object third;

	public TaskRunner(Object first, Object second, Object third, Object fourth, int kind) {
		this.kind = kind;
	    this.first = first;
	    this.second = second;
	    this.third = third;
	    this.fourth = fourth;
	}

	/**
	 * The boolean is never read; it only gives this overload a signature distinct from the one
	 * above, so a caller can pass fourth before the other three.
	 */
	public TaskRunner(Object fourth, Object first, Object second, Object third, int kind, boolean reordered) {
		this.kind = kind;
	    this.fourth = fourth;
	    this.first = first;
	    this.second = second;
	    this.third = third;
	}

	/**
	 * Fixes kind to 2 and places each argument in the slot that case 2 casts it from.
	 */
	public TaskRunner(BannerController bannerController, String adName, Drawable drawable, Movie movie) {
		this.kind = 2;
        this.fourth = bannerController;
        this.second = adName;
        this.first = drawable;
        this.third = movie;
	}

	@Override
	public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.first;
                String adUnitId = (String) this.second;
                LoadRequest loadRequest = (LoadRequest) this.third;
                bn callback = (bn) this.fourth;
                // An IllegalStateException raised while creating or starting the load is passed to
                // lc.b(context).a with the label "AppOpenAd.load" and does not propagate, so run
                // still returns normally; cases 1, 8 and 9 follow the same pattern with their own
                // labels.
                try {
                    RequestParams requestParams = loadRequest.params;
                    new s6(context, adUnitId, requestParams, callback).c();
                    return;
                } catch (IllegalStateException e) {
                    lc.b(context).a("AppOpenAd.load", e);
                    return;
                }
            case 1:
                Context interstitialContext = (Context) this.first;
                String interstitialAdUnitId = (String) this.second;
                LoadRequest interstitialRequest = (LoadRequest) this.third;
                InterstitialCallback interstitialCallback = (InterstitialCallback) this.fourth;
                try {
                    new la(interstitialContext, interstitialAdUnitId).d(interstitialRequest.params, interstitialCallback);
                    return;
                } catch (IllegalStateException e) {
                    lc.b(interstitialContext).a("InterstitialAd.load", e);
                    return;
                }
            case 2:
                BannerController bannerController = (BannerController) this.fourth;
                ArrayList adInfoList = bannerController.host.adInfoList;
                String adName = (String) this.second;
                AdInfo adEntry = null;
                String entryName = null;
                // A null name skips the search, which leaves adEntry null so the method ends by
                // setting loading; otherwise the first entry whose name equals adName wins.
                if (adName != null) {
                    Iterator it = adInfoList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        AdInfo candidate = (AdInfo) it.next();
                        if (candidate.name.equals(adName)) {
                            adEntry = candidate;
                            // The entry's marketId is appended to host.marketUrl to form the label
                            // the click listener receives, so "x" with a marketUrl of "m/" yields
                            // "m/x".
                            entryName = candidate.marketId;
                            break;
                        }
                    }
                }
                Drawable drawable = (Drawable) this.first;
                if (adEntry != null) {
                    // A non-null drawable selects the drawable constructor; only when it is null
                    // is the Movie from the third slot played instead.
                    if (drawable != null) {
                        FragmentActivity activity = bannerController.host.activity;
                        String label = bannerController.host.marketUrl + entryName;
                        bannerController.bannerView = bannerController.selfAdView = new MovieImageView(activity, drawable, label);
                    } else {
                        FragmentActivity activity = bannerController.host.activity;
                        String label = bannerController.host.marketUrl + entryName;
                        Movie movie = (Movie) this.third;
                        // Every field of the new view is reset before the Movie is attached; the
                        // target size stays -1 until the scaled size is computed below.
                        MovieImageView movieImageView = new MovieImageView(activity);
                        movieImageView.clicked = false;
                        movieImageView.host = null;
                        movieImageView.adName = "";
                        movieImageView.adKey = "";
                        movieImageView.clickListener = null;
                        movieImageView.targetWidth = -1;
                        movieImageView.targetHeight = -1;
                        movieImageView.movie = movie;
                        movieImageView.setClickable(true);
                        // The listener was cleared just above, so a new AdClickListener bound to
                        // the activity and label is created here and then installed as the touch
                        // listener.
                        if (movieImageView.clickListener == null) {
                            movieImageView.clickListener = new AdClickListener(movieImageView, activity, label);
                        }
                        movieImageView.setOnTouchListener(movieImageView.clickListener);
                        movieImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        bannerController.selfAdView = movieImageView;
                        bannerController.bannerView = movieImageView;
                        // Both dimensions are scaled by the host's textScale and truncated by the
                        // int cast; with an adSize of 50 and textScale 1.33 the height is 66.5,
                        // stored as 66.
                        int adWidth = (int) (bannerController.getAdWidth() * bannerController.host.textRenderer.textScale);
                        int adHeight = (int) (((float) bannerController.adSize) * bannerController.host.textRenderer.textScale);
                        movieImageView.targetWidth = adWidth;
                        movieImageView.targetHeight = adHeight;
                    }
                    // From here on both branches share the same setup; the key combines "banner"
                    // with the size, so an adSize of 50 gives "banner50".
                    bannerController.selfAdView.adName = adName;
                    bannerController.selfAdView.adKey = "banner" + bannerController.adSize;
                    bannerController.selfAdView.host = bannerController.host;
                    // The minimum size and the LayoutParams below use the same scaled values as
                    // the Movie branch's target size, so the view asks for the same box in each
                    // case.
                    bannerController.selfAdView.setMinimumWidth((int) (bannerController.getAdWidth() * bannerController.host.textRenderer.textScale));
                    bannerController.selfAdView.setMinimumHeight((int) (((float) bannerController.adSize) * bannerController.host.textRenderer.textScale));
                    // Without an overlay the view is made non-clickable and its touch listener is
                    // removed, so taps never reach the click listener; with an overlay the
                    // listener set earlier stays.
                    if (!bannerController.hasOverlay) {
                        bannerController.selfAdView.setClickable(bannerController.hasOverlay);
                        if (bannerController.hasOverlay) {
                            AdClickListener adClickListener = bannerController.selfAdView.clickListener;
                            if (adClickListener != null) {
                                bannerController.selfAdView.setOnTouchListener(adClickListener);
                            }
                        } else {
                            bannerController.selfAdView.setOnTouchListener(null);
                        }
                    }
                    bannerController.initLayout(bannerController.selfAdView, new LinearLayout.LayoutParams((int) (bannerController.getAdWidth() * bannerController.host.textRenderer.textScale), (int) (((float) bannerController.adSize) * bannerController.host.textRenderer.textScale)));
                    // A new Timer runs BannerExpireTask with this runner and the view after 10000
                    // ms, that is ten seconds after the banner is laid out.
                    new Timer().schedule(new BannerExpireTask(this, bannerController.selfAdView), 10000);
                    return;
                }
                // Reached when no entry matched or the name was null; no view is built and only
                // the loading flag is set.
                bannerController.loading = true;
                return;
            case 3:
                ut cacheRequest = (ut) this.first;
                w6 cacheClient = (w6) this.second;
                Vd resultFuture = (Vd) this.fourth;
                try {
                    BinderProxy service = (y6) cacheClient.t();
                    // The A() result chooses transaction code 2 or 1; both paths write the cache
                    // key into a fresh request parcel, decode the reply with v6.CREATOR and
                    // recycle the reply afterwards.
                    boolean useSecondCall = cacheClient.A();
                    x6 cacheKey = (x6) this.third;
                    v6 entry = null;
                    if (useSecondCall) {
                        Parcel request = service.obtainRequest();
                        M5.c(request, cacheKey);
                        Parcel reply = service.transact(request, 2);
                        entry = (v6) M5.a(reply, v6.CREATOR);
                        reply.recycle();
                    } else {
                        Parcel request = service.obtainRequest();
                        M5.c(request, cacheKey);
                        Parcel reply = service.transact(request, 1);
                        entry = (v6) M5.a(reply, v6.CREATOR);
                        reply.recycle();
                    }
                    // An entry without contents fails the future with a RuntimeException and fires
                    // the completion signal held in the request's d field, matching what the catch
                    // below does on I/O or binder errors.
                    if (!entry.f()) {
                        resultFuture.c(new RuntimeException("No entry contents."));
                        CompletionSignal.signal((CompletionSignal) cacheRequest.d);
                        return;
                    }
                    ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = entry.d();
                    B6 cacheStream = new B6(cacheRequest, autoCloseInputStream);
                    // One byte is read to prove the stream is not empty, then handed back with
                    // unread, so the C6 handed to the future starts from the first byte; an
                    // immediate -1 throws IOException, which the catch turns into a failed future.
                    int read = cacheStream.read();
                    if (read != -1) {
                        cacheStream.unread(read);
                        resultFuture.b(new C6(cacheStream, entry.e(), entry.h(), entry.c(), entry.g()));
                        return;
                    }
                    throw new IOException("Unable to read from cache.");
                } catch (IOException | RemoteException e) {
                    AdLogger.logError("Unable to obtain a cache service instance.", e);
                    resultFuture.c(e);
                    CompletionSignal.signal((CompletionSignal) cacheRequest.d);
                    return;
                }
            case 4:
                jt target = (jt) this.second;
                bt config = (bt) this.third;
                Eo listener = (Eo) this.fourth;
                // The first slot is not read for this kind.
                Dp.c(target, config, listener);
                return;
            case 5:
                AudioTrack audioTrack = (AudioTrack) this.first;
                xw releaseListener = (xw) this.second;
                Handler handler = (Handler) this.third;
                TH audioEvent = (TH) this.fourth;
                // The finally block runs whether flush or release succeeds or throws, so the
                // listener notice and the count decrement below happen either way.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // The release event is posted only when a listener exists and the handler's
                    // looper thread is still alive to run it.
                    if (releaseListener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new fu(6, releaseListener, audioEvent));
                    }
                    // The count in fI.b0 is decremented under the fI.Z lock; when it reaches zero
                    // the object in fI.a0 is shut down and the field cleared, so with two users
                    // the first release leaves 1 and the second triggers the shutdown.
                    synchronized (fI.Z) {
                        int users = fI.b0 - 1;
                        fI.b0 = users;
                        if (users == 0) {
                            fI.a0.shutdown();
                            fI.a0 = null;
                        }
                    }
                }
            case 6:
                loadIfAbsent();
                return;
            case 7:
                QueueProcessor queueProcessor = (QueueProcessor) this.first;
                sm source = (sm) this.second;
                // The third deque is processed with tag "to" before the fourth with tag "of", both
                // against the same source.
                queueProcessor.processQueue(source, (ArrayDeque) this.third, "to");
                queueProcessor.processQueue(source, (ArrayDeque) this.fourth, "of");
                return;
            case 8:
                Context rewardedContext = (Context) this.first;
                String rewardedAdUnitId = (String) this.second;
                LoadRequest rewardedRequest = (LoadRequest) this.third;
                bn rewardedCallback = (bn) this.fourth;
                try {
                    new cd(rewardedContext, rewardedAdUnitId).a(rewardedRequest.params, rewardedCallback);
                    return;
                } catch (IllegalStateException e) {
                    lc.b(rewardedContext).a("RewardedAd.load", e);
                    return;
                }
            case 9:
                Context rewardedInterstitialContext = (Context) this.first;
                String rewardedInterstitialAdUnitId = (String) this.second;
                LoadRequest rewardedInterstitialRequest = (LoadRequest) this.third;
                bn rewardedInterstitialCallback = (bn) this.fourth;
                try {
                    new id(rewardedInterstitialContext, rewardedInterstitialAdUnitId).b(rewardedInterstitialRequest.params, rewardedInterstitialCallback);
                    return;
                } catch (IllegalStateException e) {
                    lc.b(rewardedInterstitialContext).a("RewardedInterstitialAd.load", e);
                    return;
                }
            case 10:
                MenuEntry menuEntry = (MenuEntry) this.first;
                if (menuEntry != null) {
                    AdCallback adCallback = (AdCallback) this.fourth;
                    ((MenuPopup) adCallback.popup).closing = true;
                    // The popup's closing flag is true only for the duration of close(false) and
                    // is reset right after it returns.
                    menuEntry.menu.close(false);
                    ((MenuPopup) adCallback.popup).closing = false;
                }
                MenuItem menuItem = (MenuItem) this.second;
                // The item action runs only for an enabled item with a submenu; any other item
                // leaves the menu closed and does nothing more.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuBuilder) this.third).performItemAction(menuItem, null, 4);
                    return;
                }
                return;
            default: {
                // Runs for every kind outside 0 to 10, reading a UUID, progress data, a future and
                // the updater from the four slots.
                SafeFuture future = (SafeFuture) this.third;
                UUID uuid = (UUID) this.first;
                String workId = uuid.toString();
                Logger logger = Logger.get();
                String tag = ProgressUpdater.TAG;
                ProgressData progressData = (ProgressData) this.second;
                logger.debug(tag, "Updating progress for " + uuid + " (" + progressData + ")");
                ProgressUpdater updater = (ProgressUpdater) this.fourth;
                BaseDatabase baseDatabase = updater.database;
                WorkDatabase workDatabase = updater.database;
                // baseDatabase and workDatabase name the same updater.database object, so begin
                // and end apply to one outer transaction.
                baseDatabase.beginTransaction();
                try {
                    WorkRecord workRecord = workDatabase.n().getRecord(workId);
                    // A missing work record throws inside the try, so the catch below fails the
                    // future with this message instead of letting run crash.
                    if (workRecord == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is written only when the record's state equals 2; any other state
                    // logs a warning and the future still completes with null.
                    if (workRecord.state == 2) {
                        ProgressRecord progressRecord = new ProgressRecord(workId, progressData);
                        gc progressStore = workDatabase.m();
                        BaseDatabase progressDatabase = (BaseDatabase) progressStore.b;
                        // The progress insert uses its own nested transaction on the store's
                        // database, after asserting it is not on the main thread, and ends it in
                        // finally even if the insert throws.
                        progressDatabase.assertNotMainThread();
                        progressDatabase.beginTransaction();
                        try {
                            ((RecordInserter) progressStore.c).insert(progressRecord);
                            progressDatabase.setTransactionSuccessful();
                        } finally {
                            progressDatabase.endTransaction();
                        }
                    } else {
                        Logger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workId + ") is not in a RUNNING state.");
                    }
                    // The future completes before the outer transaction is marked successful; any
                    // Throwable before this point skips both, fails the future with that
                    // Throwable, and endTransaction then runs without a success mark.
                    future.set(null);
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable failure) {
                    Logger.get().error(ProgressUpdater.TAG, "Error updating Worker progress", failure);
                    future.setException(failure);
                } finally {
                    workDatabase.endTransaction();
                }
                return;
            }
        }
    }

    /**
     * Waits for the registry to be ready, checks under its lock whether the key in the second slot
     * is already present, and starts a load only when the key is absent and the manager is not
     * disabled, passing a listener built on the manager's context, the fourth slot and null.
     */
    private final void loadIfAbsent() {
        PreloadRegistry registry = ((PreloadManager) this.first).registry;
        registry.awaitReady();
        boolean contains;
        synchronized (registry.lock) {
            contains = registry.keys.contains((String) this.second);
        }
        if (!contains) {
            PreloadManager manager = (PreloadManager) this.first;
            if (!manager.isDisabled()) {
                ((PreloadService) this.third).load(new PreloadListener(manager.context), (Fd) this.fourth, null);
            }
        }
    }
}
