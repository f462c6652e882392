/*
 * Flattens a set of LibraryVersion entries into a single string once, at construction, and keeps
 * it alongside a CallbackHandler.
 */
package app.library;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionInfo {

    public final String libraryVersions;
    public final CallbackHandler handler;

    public LibraryVersionInfo(Set set, CallbackHandler handler) {
        this.libraryVersions = joinLibraryVersions(set);
        this.handler = handler;
    }

    /**
     * Produces name/version pairs separated by single spaces with no trailing space, in the set's
     * iteration order, e.g. "a/1 b/2"; an empty set gives an empty string.
     */
    public static String joinLibraryVersions(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) iterator.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
