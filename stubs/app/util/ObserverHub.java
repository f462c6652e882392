// Stand-in for a part of the Tapjoy SDK, under the name that the Tapjoy code kept in ads/core uses:
// only the members that code touches. Nothing in the project shows Tapjoy content.
package app.util;

import java.util.Observable;

/** Tapjoy's shared observables; viewClosed tells when a Tapjoy view closes. */
public final class ObserverHub {
    public static final Notifier viewClosed = new Notifier();

    private ObserverHub() {
    }

    /** An Observable whose notifyObservers always reaches its observers. */
    public static final class Notifier extends Observable {
        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }
    }
}
