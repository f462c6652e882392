// Stand-in for androidx.core TintAwareDrawable.
package graphics;

/**
 * Stand-in for androidx.core TintAwareDrawable: a drawable that applies tint itself.
 */
public interface TintAwareDrawable {
}
