/*
 * Runs one of several unrelated jobs when run() is called, chosen by a kind code fixed at
 * construction and applied to the single target object, so one Runnable type can be posted
 * anywhere. Each branch casts target to the type it expects, so a mismatched target fails with
 * ClassCastException only when the task runs. Kind 10 drives a constraint-tracking delegate worker
 * and kind 11 expires a stored app set ID. Any kind without its own case turns run() into a loop
 * that drains a TaskScheduler until it reports no more work.
 */
package ad.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import widget.ActionMenuView;
import widget.Toolbar;
import workers.ConstraintTrackingWorker;

import com.google.android.gms.internal.ads.fu;

import appset.AppSetIdHelper;
import app.library.CallbackHandler;
import client.ApiClient;
import androidx.work.Logger;
import common.FailureResult;
import common.RetryResult;
import constraints.ConstraintsChecker;
import ads.core.AdCallback;
import dispatch.ResultListener;
import drawable.StateDrawable;
import com.google.common.util.concurrent.ListenableFuture;
import runtime.WorkRuntime;
import spec.TaskSpec;
import com.google.android.gms.common.ConnectionResult;
import timer.TaskScheduler;
import widget.MenuPresenter;
import widget.StateView;

import java.util.Collections;

public final class DispatchTask implements Runnable
{
    /**
     * Selects the branch in run(): values 0 to 11 have their own case, and every other value,
     * including negatives, falls to the scheduler loop.
     */
    public final int kind;
    /**
     * The only input the branches use; its required type depends on kind, e.g. a String for 0, a
     * GetInfoTask for 1 and 2, a TaskScheduler for the default.
     */
    public final Object target;

    public DispatchTask(com.google.android.gms.common.api.internal.k_2 client, ResultListener listener)
    {
        kind = 6;
        target = listener;
    }

    public DispatchTask(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Resolves the delegate worker named in the input data, checks its stored spec's constraints
     * and starts it only when all are met; every path passes a FailureResult or RetryResult to
     * worker.j.set, except a successful startWork, where no result is set here.
     */
    private void startDelegateWorker()
    {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
        String className = worker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        // TextUtils.isEmpty treats null and "" alike, so an absent class name fails the work at
        // once.
        if (TextUtils.isEmpty(className)) {
            Logger.get().error(ConstraintTrackingWorker.l, "No worker to delegate to.");
            FailureResult failure = new FailureResult();
            worker.j.set(failure);
        } else if ((worker.k = worker.getWorkerFactory().createWorker(worker.getApplicationContext(), className, worker.g)) == null) {
            Logger.get().debug(ConstraintTrackingWorker.l, "No worker to delegate to.");
            FailureResult failure = new FailureResult();
            worker.j.set(failure);
        } else {
            // The spec is looked up by the worker's id string; with no stored spec there is
            // nothing to check, so the work fails.
            TaskSpec spec = WorkRuntime.getInstance(worker.getApplicationContext()).database.specDao().findSpec(worker.getId().toString());
            if (spec == null) {
                FailureResult failure = new FailureResult();
                worker.j.set(failure);
            } else {
                ConstraintsChecker checker = new ConstraintsChecker(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
                // A single-element list means areAllMet reports only on this worker's own spec.
                checker.replace(Collections.singletonList(spec));
                if (checker.areAllMet(worker.getId().toString())) {
                    Logger.get().debug(ConstraintTrackingWorker.l,
                            "Constraints met for delegate " + className);
                    // Exceptions from the delegate's startWork are caught so they become a result
                    // instead of escaping run().
                    try {
                        ListenableFuture future = worker.k.startWork();
                        future.addListener(new fu(17, worker, future, false), worker.getBackgroundExecutor());
                    } catch (Throwable error) {
                        Logger logger = Logger.get();
                        String tag = ConstraintTrackingWorker.l;
                        logger.debug(tag, "Delegated worker " + className + " threw exception in startWork.", error);
                        Object lock;
                        lock = worker.h;
                        // The retry-or-fail choice reads worker.i while holding worker.h, ordering
                        // the read with other code that synchronizes on that lock.
                        synchronized (lock) {
                            if (worker.i) {
                                Logger.get().debug(tag, "Constraints were unmet, Retrying.");
                                RetryResult retry = new RetryResult();
                                worker.j.set(retry);
                            } else {
                                FailureResult failure = new FailureResult();
                                worker.j.set(failure);
                            }
                        }
                    }
                } else {
                    // Unmet constraints give a RetryResult rather than a FailureResult.
                    Logger.get().debug(ConstraintTrackingWorker.l,
                            "Constraints not met for delegate " + className + ". Requesting retry.");
                    RetryResult retry = new RetryResult();
                    worker.j.set(retry);
                }
            }
        }
    }

    @Override
    public void run()
    {
        switch (kind) {
            case 0: {
                CallbackHandler callbackHandler = CytazoCore.callbackHandler;
                // Does nothing when no callback handler is set; target is passed as the String
                // argument.
                if (callbackHandler != null) callbackHandler.notifyPrepareSuccess(
                        (String) target
                );
                break;
            }
            case 1: {
                // Posted by GetInfoTask kind 1, which fetchTask runs: requestLoad(1) posts
                // fetchTask again, as kind 2 re-posts cacheCheckTask.
                ((GetInfoTask) target).movieLoader.requestLoad(1);
                break;
            }
            case 2:
                ((GetInfoTask) target).movieLoader.requestLoad(2);

                break;
            case 3:
                com.google.android.gms.common.api.internal.m_2 manager;
                manager = (com.google.android.gms.common.api.internal.m_2) target;
                manager.e();
                break;
            case 4:
                {
                    com.google.android.gms.common.api.internal.m_2 connection = (com.google.android.gms.common.api.internal.m_2) ((AdCallback) target).ad;
                    ApiClient logger = connection.b;
                    // The message is built from the ApiClient's runtime class name, e.g. a client
                    // of class X sends "X disconnecting because it was signed out.".
                    logger.disconnect(logger.getClass().getName().concat(" disconnecting because it was signed out."));
                    break;
                }
            case 5:
                com.google.android.gms.common.api.internal.u_2 manager2;
                manager2 = (com.google.android.gms.common.api.internal.u_2) target;
                manager2.h.b(new ConnectionResult(4));
                break;
            case 6:
                throw null;
            case 7:
                {
                    StateDrawable drawDrawable = (StateDrawable) target;
                    // The drawable's state is refreshed before invalidateSelf so the redraw uses
                    // the refreshed state.
                    drawDrawable.refresh(true);
                    drawDrawable.invalidateSelf();
                    break;
                }
            case 8:
                {
                    StateView stateView = (StateView) target;
                    // pendingState is cleared first so drawableStateChanged runs without it.
                    stateView.pendingState = null;
                    stateView.drawableStateChanged();
                    break;
                }
            case 9:
                {
                    Toolbar targetView = (Toolbar) target;
                    ActionMenuView menuView = targetView.a;
                    // Either the menu view or its presenter may be null, and then nothing is
                    // dismissed.
                    if (menuView != null) {
                        MenuPresenter presenter = menuView.t;
                        if (presenter != null) {
                            presenter.dismissMenu();
                        }
                    }
                    break;
                }
            case 10:
                startDelegateWorker();
                break;
            case 11:{
                // Clears the app set ID once it has gone unused for 390 days
                AppSetIdHelper appSetIdHelper = (AppSetIdHelper) target;
                // A missing entry reads as -1, meaning no last-used time was recorded, and then
                // nothing is cleared.
                long lastUsed = AppSetIdHelper.prefs((Context) appSetIdHelper.context).getLong("app_set_id_last_used_time", -1L);
                // E.g. lastUsed 1,000,000 ms gives expiry 33,697,000,000 ms; clearing happens only
                // once the current time is strictly past that.
                long expiry = lastUsed != -1 ? lastUsed + 33696000000L : -1L;

                if (expiry != -1 && System.currentTimeMillis() > expiry) {
                    Context appContext = (Context) appSetIdHelper.context;
                    // commit() writes synchronously and returns false on failure, which is logged
                    // but does not stop the second removal.
                    if (!AppSetIdHelper.prefs(appContext).edit().remove("app_set_id").commit()) {
                        String s = String.valueOf(appContext.getPackageName());
                        // The message without a package name is used only when the package name
                        // string is empty.
                        Log.e("AppSet", s.length() != 0 ? "Failed to clear app set ID generated for App ".concat(s) : new String("Failed to clear app set ID generated for App "));
                    }

                    // The last-used time is removed through the app_set_id_storage preferences
                    // opened directly, not through prefs().
                    if (!appContext.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
                        String s = String.valueOf(appContext.getPackageName());
                        Log.e("AppSet", s.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(s) : new String("Failed to clear app set ID last used time for App "));
                    }
                }

                break;
            }
            default:
                while (true) {
                    // The return value steers the loop: -1 ends run(), a positive value is a wait
                    // in nanoseconds, and 0 or any other value loops again at once.
                    long delayNanos = ((TaskScheduler) target).runDue(System.nanoTime());
                    if (delayNanos == -1L) {
                        return;
                    }

                    if (delayNanos > 0L) {
                        // Splits the wait for Object.wait(long, int), whose nanosecond part must
                        // stay within 0 to 999,999; e.g. 2,500,000 ns gives 2 ms and 500,000 ns.
                        long waitMillis = delayNanos / 1000000L;
                        long waitNanos = delayNanos - 1000000L * waitMillis;

                        TaskScheduler scheduler = (TaskScheduler) target;
                        // wait requires holding the scheduler's monitor, and a notify on that
                        // object ends the wait early.
                        synchronized (scheduler) {
                            // An interrupt is swallowed and the loop re-checks the scheduler, so
                            // interrupting this thread does not stop it; only a -1 result ends it
                            // normally.
                            try {
                                ((TaskScheduler) target).wait(waitMillis, (int) waitNanos);
                            } catch (InterruptedException ignored) {

                            }
                        }
                    }
                }
        }
    }
}
