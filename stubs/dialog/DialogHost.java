// Stand-in for the SDK dialog host type that AdNetworkUtils' abstract attach takes (a type name
// only; unrelated to the game's ui.HitTester).
package dialog;

/**
 * Stand-in for the SDK dialog host type that AdNetworkUtils' abstract attach takes (a type name
 * only; unrelated to the game's ui.HitTester).
 */
public interface DialogHost {
}
