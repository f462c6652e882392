/*
 * Creates threads named from a fixed prefix and a per-factory counter that starts at 1. For
 * example, prefix "load" gives "AdWorker(load) #1", then "#2". Both type branches build the same
 * name. The atomic counter keeps numbers unique when threads are created concurrently.
 */
package app.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdWorkerThreadFactory implements ThreadFactory {

    public final String prefix;
    public final int type;
    public final AtomicInteger threadCounter;

    public AdWorkerThreadFactory(String prefix, int type) {
        this.type = type;
        switch (type) {
            case 1:
            this.prefix = prefix;
            threadCounter = new AtomicInteger(1);
            break;

            default:
            this.prefix = prefix;
            threadCounter = new AtomicInteger(1);
            break;
        }
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (type) {
            case 0:
            // getAndIncrement returns the current number and then advances it, so the first thread
            // gets 1.
            var threadNo = threadCounter.getAndIncrement();
            var name = "AdWorker(" + prefix + ") #" + threadNo;
            return new Thread(r, name);

            default:
            var thNo = threadCounter.getAndIncrement();
            var nm = "AdWorker(" + prefix + ") #" + thNo;
            return new Thread(r, nm);
        }
    }

}
