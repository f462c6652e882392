// Stand-in for the Adfurikun ("cytazo") SDK: the load-progress listener of an ad item's view.
package cytazo.ads;

public interface OnProgressListener {
    /** progress runs from 0 to 100. */
    void onProgress(int progress);
}
