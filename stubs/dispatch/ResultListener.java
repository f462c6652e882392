// Stand-in for a Google Play services internal listener (renamed), named only by a dead
// constructor of ad.loader.DispatchTask (kind 6).
package dispatch;

public interface ResultListener {
}
