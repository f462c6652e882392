package common;

/**
 * Stand-in for Google Play services Feature (a type name only).
 */
public class Feature {
}
