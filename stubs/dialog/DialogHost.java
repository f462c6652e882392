// Stand-in for the SDK dialog host type that AdNetworkUtils' abstract attach takes (a type name
// only; unrelated to the game's ui.DialogHost).
package dialog;

/**
 * Stand-in for the SDK dialog host type that AdNetworkUtils' abstract attach takes (a type name
 * only; unrelated to the game's ui.DialogHost).
 */
public interface DialogHost {
}
