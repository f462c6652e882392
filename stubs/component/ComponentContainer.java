package component;

import java.util.Set;

/**
 * Stand-in for Firebase's ComponentContainer as R8 left it (getVersionSet = setOf).
 */
public interface ComponentContainer {
    Set getVersionSet();
}
