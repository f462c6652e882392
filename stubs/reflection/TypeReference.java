// Stand-in for Kotlin's KClass as the inlined code names it.
package reflection;

/**
 * Stand-in for Kotlin's KClass as the inlined code names it.
 */
public interface TypeReference {
}
