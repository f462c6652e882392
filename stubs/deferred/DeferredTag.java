// Stand-in for the kotlinx.coroutines Deferred class, used only as a future's temporary tag.
package deferred;

/**
 * Stand-in for the kotlinx.coroutines Deferred class, used only as a future's temporary tag.
 */
public final class DeferredTag {
}
