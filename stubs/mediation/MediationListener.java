// Stand-in for the Google Mobile Ads SDK's mediation listener, under the name that the SDK code
// inlined in this project uses. Nothing implements it here but the stand-in ut.
package mediation;

/** Receives the events of a mediated ad. */
public interface MediationListener {
}
