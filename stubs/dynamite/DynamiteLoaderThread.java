// Stand-in for the Google Play services dynamite loader thread.
package dynamite;

/**
 * Stand-in for the Google Play services dynamite loader thread: a thread that stays alive,
 * waiting, so its context class loader can be read later.
 */
public final class DynamiteLoaderThread extends Thread {
    public DynamiteLoaderThread(ThreadGroup group, String name) {
        super(group, name);
        setDaemon(true);
    }

    @Override
    public void run() {
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
