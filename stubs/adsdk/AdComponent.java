// Stand-in for the SDK component type that AdNetworkUtils' abstract getComponent returns (a type
// name only).
package adsdk;

/**
 * Stand-in for the SDK component type that AdNetworkUtils' abstract getComponent returns (a type
 * name only).
 */
public interface AdComponent {
}
