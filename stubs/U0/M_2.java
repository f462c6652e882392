// Stand-in for a Google Mobile Ads ad-request sub-parcel (a type name only).
package U0;

/**
 * Stand-in for a Google Mobile Ads ad-request sub-parcel (a type name only).
 */
public final class M_2 {
}
