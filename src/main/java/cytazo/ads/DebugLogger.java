/*
 * Centres on a single boolean debug flag that serves two roles: the switch for an app-wide logger,
 * read from shared preferences or manifest meta-data, and a one-shot latch where trySignal sets
 * the flag and wakes threads blocked in the await methods. getInstance builds the shared logger
 * lazily from the application context. As an oj it also passes the flag to a target object in b_5,
 * choosing the call by mode.
 */
package cytazo.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.ads.lj;
import com.google.android.gms.internal.ads.oj;

public final class DebugLogger implements oj {
    /**
     * Created lazily by getInstance and guarded by that synchronized static method's class lock.
     */
    public static DebugLogger instance;
    public final int mode;
    public boolean debug;

    public DebugLogger(int mode) {
        this.mode = mode;
    }

    public DebugLogger(boolean debug, int mode) {
        this.mode = mode;
        this.debug = debug;
    }

    public DebugLogger(Context context) {
        this.mode = 0;
        this.debug = false;
        // A test_mode of 0 forces debug on and 1 forces it off. A missing value (-1) or any other
        // value falls back to the manifest meta-data flag; GET_META_DATA is needed for metaData to
        // be filled.
        int mode = context.getSharedPreferences("cytazo_adpref.dat", Context.MODE_PRIVATE).getInt("test_mode", -1);
        if (mode == 0) {
            this.debug = true;
        } else if (mode == 1) {
            this.debug = false;
        } else {
            this.debug = false;
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    this.debug = metaData.getBoolean("cytazo_test", false);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    public static synchronized DebugLogger getInstance(Context context) {
        if (instance == null) {
            // Only the first call uses its context; later calls return the existing logger and
            // ignore the argument.
            instance = new DebugLogger(context.getApplicationContext());
        }
        return instance;
    }

    public void logException(Exception e) {
        if (this.debug) {
            String message = e.getMessage();
            // getMessage may be null, so toString serves as the fallback text.
            if (message == null) {
                message = e.toString();
            }
            if (message != null) {
                Log.e("cytazo", message);
            } else {
                Log.e("cytazo", "Exception is no message!");
            }
        }
    }

    @Override
    public void b_5(Object obj) {
        lj target = (lj) obj;
        // Mode 3 passes the flag to o; every other mode, including the 0 set by the context
        // constructor, passes it to a0.
        switch (this.mode) {
            case 3:
                target.o(this.debug);
                return;
            default:
                target.a0(this.debug);
                return;
        }
    }

    public void logDebug(String message) {
        if (this.debug) {
            // Debug messages are written at error level under the same tag as exceptions.
            Log.e("cytazo", message);
        }
    }

    public synchronized void awaitReady() {
        try {
            // The loop checks the flag again after each wake-up, so a spurious wake-up or a notify
            // without a signal keeps the thread waiting.
            while (!this.debug) {
                wait();
            }
        } catch (Throwable t) {
            // rethrows the InterruptedException without declaring it
            throw sneakyThrow(t);
        }
    }

    public synchronized void awaitReadyUninterruptibly() {
        boolean interrupted = false;
        while (!this.debug) {
            try {
                wait();
            } catch (InterruptedException e) {
                // The interrupt is recorded and waiting goes on; the interrupt status is restored
                // after the loop so callers can still see it.
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void reset() {
        // Clearing the flag re-arms the latch, so later awaitReady calls block until the next
        // trySignal.
        this.debug = false;
    }

    public synchronized boolean trySignal() {
        // Returns false if already signalled, so only the first caller since the last reset sets
        // the flag and wakes waiters.
        if (this.debug) {
            return false;
        }
        this.debug = true;
        notifyAll();
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
