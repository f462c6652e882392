/*
 * Interface exposing readiness, a key set, a count and a testing flag.
 */
package app.model;

import java.util.Set;

public interface GameConfig {
    boolean isReady();

    Set getKeys();

    int getCount();

    boolean isTesting();
}
