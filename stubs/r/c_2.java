// Stand-in for an androidx.concurrent AbstractResolvableFuture internal type (a type name only).
package r;

/**
 * Stand-in for an androidx.concurrent AbstractResolvableFuture internal type (a type name only).
 */
public final class c_2 {
}
